/*
 * Carries one comment as five String fields with getter and setter pairs; every value is null
 * until set and is stored as given.
 */
package com.syrator.forestqd.index.bean.collect;

/**
 * One comment on a crowdfunding project (the comment list of CommentAvtivity).
 */
public class CollectCommentBean {
    private String ID;
    private String nickname;
    private String portrait;
    /**
     * createtime is text; no date parsing happens here, so sorting comments by it compares strings
     * unless a caller converts them first.
     */
    private String createtime;
    private String context;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
