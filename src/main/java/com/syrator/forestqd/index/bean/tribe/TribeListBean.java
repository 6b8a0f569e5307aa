/*
 * Holds one tribe entry as text fields; the accessors store and return values unchanged, with no
 * checks.
 */
package com.syrator.forestqd.index.bean.tribe;

/**
 * One interest tribe.
 */
public class TribeListBean {
    private String ID;
    private String name;
    private String img;
    private String info;
    /**
     * Member, topicNum and view are kept as text, so any numeric use needs parsing, which fails on
     * null or empty text.
     */
    private String member;
    private String topicNum;
    private String view;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
