/*
 * Holds one category as an id and a display name, both strings stored and returned unchanged, null
 * until set.
 */
package com.syrator.forestqd.bean;

/**
 * A product category of the mall filter.
 */
public class ProductTypeBean {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
