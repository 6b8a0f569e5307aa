/*
 * Holds one place of the nearby list as nine string properties, set and read through plain
 * accessor pairs. No value is checked, parsed or converted, and each stays null until its setter
 * runs.
 */
package com.syrator.forestqd.find.bean;

/**
 * One place of the nearby list.
 */
public class NearListBean {
    private String ID;
    private String name;
    private String img;
    private String depict;
    /**
     * Both price and preprice are text, so comparing them or computing a difference needs parsing
     * first, and a null or non-numeric value would fail that parse.
     */
    private String price;
    private String preprice;
    /**
     * Kept as text exactly as set; no unit or rounding is applied here.
     */
    private String dis;
    private String labelset;
    private String type;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPreprice() {
        return preprice;
    }

    public void setPreprice(String preprice) {
        this.preprice = preprice;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getLabelset() {
        return labelset;
    }

    public void setLabelset(String labelset) {
        this.labelset = labelset;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
