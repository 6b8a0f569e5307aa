/*
 * Holds one followed item as ten text fields with plain getters and setters. Nothing is checked or
 * derived, and each value is null until set.
 */
package com.syrator.forestqd.mine.follow;

/**
 * One item the user follows; type says whether it is a product or a business entry.
 */
public class FollowBean {
    /**
     * With the uppercase name, standard JavaBean introspection sees a property named "ID" through
     * getID and setID, not "id". Renaming the field or its accessors changes the property name
     * that bean-based tools see.
     */
    private String ID;
    /**
     * Stored as any text; nothing here limits it to known values or clears the fields that do not
     * apply to the chosen kind.
     */
    private String type;
    private String name;
    private String picture;
    private String price;
    private String shopName;
    private String abbreviation;
    private String summary;
    private String initiator;
    private String time;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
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

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
