/*
 * Carries one project entry as seven String fields with getter and setter pairs, each null until
 * set and stored without checks.
 */
package com.syrator.forestqd.index.bean.collect;

/**
 * One crowdfunding project of the project lists. finish is the percentage reached, as integer
 * text.
 */
public class CollectListBean {
    private String ID;
    private String title;
    private String img;
    private String location;
    private String support;
    /**
     * targetmoey and support are text like finish, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String targetmoey;
    /**
     * Nothing here limits finish to a range; text such as "120" is stored as given, and any bound
     * is left to whoever reads the value.
     */
    private String finish;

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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public String getTargetmoey() {
        return targetmoey;
    }

    public void setTargetmoey(String targetmoey) {
        this.targetmoey = targetmoey;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }
}
