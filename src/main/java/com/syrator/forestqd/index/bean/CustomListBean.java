package com.syrator.forestqd.index.bean;

/**
 * One user-made trip of the custom trip list (API.USERTRAVELS_LIST). ID asks for its detail
 * (API.USERTRAVELS_DETAIL); follow is the number of followers as text.
 */
public class CustomListBean {
    private String ID;
    private String title;
    private String img;
    private String endplace;
    private String follow;
    private String inputdate;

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

    public String getInputdate() {
        return inputdate;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }
}
