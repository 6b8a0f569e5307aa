/*
 * Carries one travel list entry as six String fields with getter and setter pairs; every field is
 * null until set and every setter stores its argument unchanged.
 */
package com.syrator.forestqd.index.bean;

/**
 * One recommended travel of the fine travel list.
 */
public class SystravelRecommendBean {
    private String ID;
    private String title;
    private String img;
    /**
     * SystravelRecommendDetailBean has no ID field, so this entry's ID is the only identifier of
     * the two types.
     */
    private String endplace;
    /**
     * follow is text like the other fields; nothing here converts it to a number.
     */
    private String follow;
    private String characteristic;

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

    public String getEndplace() {
        return endplace;
    }

    public void setEndplace(String endplace) {
        this.endplace = endplace;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }
}
