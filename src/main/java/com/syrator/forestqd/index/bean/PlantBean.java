/*
 * Carries one plant entry as nine String fields, each read and written through its own getter and
 * setter pair. No field has an initializer, so every value is null until its setter runs, and no
 * setter checks, trims or converts what it stores.
 */
package com.syrator.forestqd.index.bean;

/**
 * One plant (adoption) item of the plant lists.
 */
public class PlantBean {
    private String ID;
    private String title;
    private String img;
    /**
     * price, sales and follow are held as text, and nothing here parses them, so a caller that
     * needs a number must convert each one and allow for a null or non-numeric value.
     */
    private String price;
    private String depict;
    private String theSite;
    private String sales;
    private String follow;
    private String orginProvince;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getTheSite() {
        return theSite;
    }

    public void setTheSite(String theSite) {
        this.theSite = theSite;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getOrginProvince() {
        return orginProvince;
    }

    public void setOrginProvince(String orginProvince) {
        this.orginProvince = orginProvince;
    }
}
