/*
 * Holds six text fields with plain getters and setters, and nothing is derived or checked, so
 * every field stays null until set. GiftBagDetailBean carries the same ID, name, summary,
 * reportimage and shopName fields alongside many more, so a list row and its detail can be matched
 * on ID.
 */
package com.syrator.forestqd.index.bean;

/**
 * One gift bag of the gift bag list.
 */
public class GiftBagBean {
    private String ID;
    private String name;
    private String summary;
    private String reportimage;
    private String shopName;
    /**
     * stationName has no counterpart among GiftBagDetailBean's fields.
     */
    private String stationName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getReportimage() {
        return reportimage;
    }

    public void setReportimage(String reportimage) {
        this.reportimage = reportimage;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
