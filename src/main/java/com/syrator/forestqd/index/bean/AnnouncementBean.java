/*
 * Plain data holder for an announcement. It keeps seven String fields, each with a getter and
 * setter and no other logic.
 */
package com.syrator.forestqd.index.bean;

/**********************************
 * Title: AnnouncementBean <p/>
 * Description:公告内容
 **********************************/

public class AnnouncementBean {
    private String  content;
    private String  ID ;
    private String  flastmodify;
    private String  fcreatetime;
    private String  creatorName;
    private String  fmaintaintime;
    private String  creator;

    /**
     * Leaves every field null until a setter is called.
     */
    public AnnouncementBean() {
        super();
    }

    /**
     * Returns the stored content as is, with no default when unset.
     */
    public String getContent() {
        return content;
    }

    /**
     * Stores any value, including null or an empty string, without checks or trimming.
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The getter and setter keep the field's uppercase name ID, so code that maps by property name
     * must use that spelling.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getFlastmodify() {
        return flastmodify;
    }

    public void setFlastmodify(String flastmodify) {
        this.flastmodify = flastmodify;
    }

    /**
     * The time fields are plain Strings, so no format or ordering of these values is checked or
     * enforced here.
     */
    public String getFcreatetime() {
        return fcreatetime;
    }

    public void setFcreatetime(String fcreatetime) {
        this.fcreatetime = fcreatetime;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getFmaintaintime() {
        return fmaintaintime;
    }

    public void setFmaintaintime(String fmaintaintime) {
        this.fmaintaintime = fmaintaintime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
