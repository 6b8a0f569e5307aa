/*
 * Carries one agent entry as five strings behind plain getters and setters, with no checks or
 * defaults; each is null until set and returned exactly as stored.
 */
package com.syrator.forestqd.business;

/**
 * One entry of the agent (代理) list.
 */
public class AgentBean {
    /**
     * The field is named ID in capitals, and its accessors are getID and setID to match.
     */
    private String ID;
    private String title;
    private String img;
    private String abbreviation;
    private String createtime;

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

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
