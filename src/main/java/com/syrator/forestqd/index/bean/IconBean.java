package com.syrator.forestqd.index.bean;

/**
 * One icon of the home page menu grid. imgSrc is the local drawable shown until the server
 * menu gives a picture url; code is the server menu code that picks the screen.
 */
public class IconBean {
    private int imgSrc;
    private String name;
    private String url;
    private String code;

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
