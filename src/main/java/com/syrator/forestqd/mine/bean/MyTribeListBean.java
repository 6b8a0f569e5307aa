/*
 * Holds one tribe's display data as six text fields, each with a plain getter and setter and null
 * until set.
 */
package com.syrator.forestqd.mine.bean;

/**
 * One tribe the user belongs to.
 */
public class MyTribeListBean {
    private String name;
    private String logo;
    private String info;
    private String groupTypeName;
    /**
     * member and topicNum are kept as text, so parse them before comparing or sorting them as
     * numbers; compared as strings, "9" sorts after "10".
     */
    private String member;
    private String topicNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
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
}
