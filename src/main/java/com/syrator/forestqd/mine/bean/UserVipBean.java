/*
 * Holds one privilege's name, img and info as three text fields with plain getters and setters;
 * values stay null until set and come back unchanged.
 */
package com.syrator.forestqd.mine.bean;

/**
 * One VIP privilege.
 */
public class UserVipBean {
    private String name;
    private String img;
    private String info;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
