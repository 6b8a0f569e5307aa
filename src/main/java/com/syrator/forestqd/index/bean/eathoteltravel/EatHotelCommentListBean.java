/*
 * Carries one comment as five String fields with getter and setter pairs; each value is null until
 * set and is stored unchanged.
 */
package com.syrator.forestqd.index.bean.eathoteltravel;

/**
 * One comment on a restaurant, hotel or spot.
 */
public class EatHotelCommentListBean {
    private String nickname;
    private String portrait;
    /**
     * level is text, not a number, and no range is enforced here; code that uses it as a number
     * must parse it and allow for null.
     */
    private String level;
    private String createtime;
    private String commentContext;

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCommentContext() {
        return commentContext;
    }

    public void setCommentContext(String commentContext) {
        this.commentContext = commentContext;
    }
}
