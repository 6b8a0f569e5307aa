/*
 * Holds one tribe topic comment as text fields; the accessors store and return values unchanged,
 * so null and empty values pass through.
 */
package com.syrator.forestqd.index.bean.tribe;

/**
 * One comment on a tribe topic. url is comma-separated picture addresses.
 */
public class TopicCommentListBean {
    private String ID;
    private String nickname;
    private String portrait;
    private String areaTotal;
    private String createtime;
    private String context;
    /**
     * Splitting "a,b" on commas gives two addresses, but an empty string gives one empty element,
     * so skip empty parts. A null value must be checked before splitting.
     */
    private String url;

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

    public String getAreaTotal() {
        return areaTotal;
    }

    public void setAreaTotal(String areaTotal) {
        this.areaTotal = areaTotal;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
