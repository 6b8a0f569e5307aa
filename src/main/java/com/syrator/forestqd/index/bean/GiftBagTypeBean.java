/*
 * Builds a two-level category tree: each top entry holds an ID, a name and a subset list of
 * second-level entries that reuse the same two field names. subset stays null until set, so an
 * entry with no children may have null rather than an empty list.
 */
package com.syrator.forestqd.index.bean;

import java.util.List;

/**
 * A first-level gift category with its second-level categories.
 */
public class GiftBagTypeBean {
    private String ID;
    private String categoryName;
    private List<SubsetBean> subset;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<SubsetBean> getSubset() {
        return subset;
    }

    public void setSubset(List<SubsetBean> subset) {
        this.subset = subset;
    }

    /**
     * A second-level category.
     */
    public static class SubsetBean {
        private String ID;
        private String categoryName;

        /**
         * Declared because adding the two-argument constructor removes Java's implicit no-argument
         * one. Without it, creating an empty SubsetBean and filling it by setters would not
         * compile.
         */
        public SubsetBean() {
        }

        /**
         * Sets both fields in one call: new SubsetBean("7", "Tea") gives getID() "7" and
         * getCategoryName() "Tea".
         */
        public SubsetBean(String ID, String categoryName) {
            this.ID = ID;
            this.categoryName = categoryName;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
