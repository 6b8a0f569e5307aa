/*
 * Carries one pager entry as five String fields with getter and setter pairs; each field is null
 * until set and each setter stores its argument unchanged.
 */
package com.syrator.forestqd.index.bean;

/**
 * One theme or person page of the home page pagers.
 */
public class ThemBean {
    private String id;
    private String title;
    private String img;
    /**
     * iscustom is a text flag, not a boolean, so any test on it compares strings and must allow
     * for a null value.
     */
    private String iscustom;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIscustom() {
        return iscustom;
    }

    public void setIscustom(String iscustom) {
        this.iscustom = iscustom;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
