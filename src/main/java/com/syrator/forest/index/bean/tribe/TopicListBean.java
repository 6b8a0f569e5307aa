/*
 * Holds one topic's values as sixteen plain strings, each read and written only through its own
 * getter and setter pair, with no checks or conversion. Every value stays as text, so any parsing
 * or formatting falls to whoever reads the bean. Property names come from the getter and setter
 * names, so a mapper that binds by bean properties sees the keys spelled exactly as here, for
 * example titile and groupid.
 */
package com.syrator.forest.index.bean.tribe;

public class TopicListBean {
   private String ID;
   private String groupid;
   private String titile;
   private String context;
   private String releasetime;
   private String view;
   private String comment;
   private String admired;
   private String creator;
   private String nickname;
   private String portrait;
   private String areaTotal;
   private String titletype;
   private String url;
   private String commentPortrait;
   private String groupTypeName;

    /**
     * Under the bean naming rule a name whose first two letters are capitals keeps its case, so
     * getID and setID form the property ID, not id or iD.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    /**
     * The getter and setter repeat the field's spelling, so the bean property is titile; renaming
     * only the field leaves the property name as it is, while renaming these two methods changes
     * the name that a property-based mapper looks for.
     */
    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getReleasetime() {
        return releasetime;
    }

    public void setReleasetime(String releasetime) {
        this.releasetime = releasetime;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAdmired() {
        return admired;
    }

    public void setAdmired(String admired) {
        this.admired = admired;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getAreaTotal() {
        return areaTotal;
    }

    public void setAreaTotal(String areaTotal) {
        this.areaTotal = areaTotal;
    }

    public String getTitletype() {
        return titletype;
    }

    public void setTitletype(String titletype) {
        this.titletype = titletype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCommentPortrait() {
        return commentPortrait;
    }

    public void setCommentPortrait(String commentPortrait) {
        this.commentPortrait = commentPortrait;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }
}
