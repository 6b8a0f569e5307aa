/*
 * Holds one flash-sale product as ten text fields, each with a getter and setter. Nothing is
 * parsed, checked or derived, so every value reads back exactly as it was set and stays null until
 * then.
 */
package com.syrator.forestqd.mine.bean;

/**
 * One product of the flash sale (秒杀) lists.
 */
public class SecondKillBean {
    private String productId;
    private String name;
    private String img;
    /**
     * Price, stock and sales are kept as text, so code that compares or adds them must parse them
     * first and cope with null or non-numeric values.
     */
    private String price;
    private String shopName;
    private String type;
    private String saleType;
    private String stock;
    private String sales;
    /**
     * Kept as the raw text it was set to; nothing here reads it or tests whether the sale is still
     * running.
     */
    private String timelimitEnd;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getTimelimitEnd() {
        return timelimitEnd;
    }

    public void setTimelimitEnd(String timelimitEnd) {
        this.timelimitEnd = timelimitEnd;
    }
}
