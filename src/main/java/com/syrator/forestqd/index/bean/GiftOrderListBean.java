/*
 * Holds one summary row of a gift order list, with seven text fields and no logic. It overlaps
 * GiftBagOrderDetailBean on status, giftTitle, summary and img. It spells shopname with a
 * lowercase n where that class has shopName, and it adds logo, so copying between the two maps
 * those fields by hand.
 */
package com.syrator.forestqd.index.bean;

/**
 * One gift order of the gift order list. status is the order state code as text.
 */
public class GiftOrderListBean {
    /**
     * ID is the only key this row carries. GiftBagOrderDetailBean has no ID field and holds
     * ordercode instead.
     */
    private String ID;
    private String status;
    private String giftTitle;
    private String summary;
    private String img;
    private String logo;
    private String shopname;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }
}
