/*
 * Holds one article of the information list as nine string properties. Each is read and written
 * only through its getter and setter pair, with no checks or conversion. Every field stays null
 * until its setter runs.
 */
package com.syrator.forestqd.find.bean;

/**
 * One article of the information list.
 */
public class InfoListBean {
    private String infoid;
    /**
     * Stored as given; nothing here checks that it is a well-formed address.
     */
    private String url;
    private String title;
    private String introduction;
    private String thumbnail;
    private String infoType;
    private String origin;
    private String author;
    /**
     * Kept as the raw text it was given and not parsed into a date, so sorting or formatting by
     * time needs parsing first.
     */
    private String createtime;

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
