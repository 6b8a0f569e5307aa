/*
 * Carries one product row as text fields behind plain getters and setters; nothing is validated,
 * converted or defaulted, so each field is null until its setter runs. Price, favorablePrice and
 * sales stay strings, so sorting or arithmetic on them needs parsing by the caller.
 */
package com.syrator.forestqd.bean;

/**
 * One product in the mall and gift lists.
 */
public class ProductListBean {
    /**
     * The row's identifier; the class overrides no equals or hashCode, so two rows with the same
     * productId still compare as different objects.
     */
    private String productId;
    private String name;
    private String shopName;
    private String reportimage;
    private String price;
    private String favorablePrice;
    private String productlable;
    private String sales;
    private String locationProvince;
    private String focus;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getReportimage() {
        return reportimage;
    }

    public void setReportimage(String reportimage) {
        this.reportimage = reportimage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public String getProductlable() {
        return productlable;
    }

    public void setProductlable(String productlable) {
        this.productlable = productlable;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getLocationProvince() {
        return locationProvince;
    }

    public void setLocationProvince(String locationProvince) {
        this.locationProvince = locationProvince;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }
}
