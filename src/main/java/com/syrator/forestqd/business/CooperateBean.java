/*
 * Carries one cooperation entry as six strings behind plain getters and setters, stored and
 * returned unchanged with no checks, each null until set.
 */
package com.syrator.forestqd.business;

/**
 * One entry of the cooperation (合作) list.
 */
public class CooperateBean {
    /**
     * Named ID in capitals, with getID and setID as its accessors; the class has no equals or
     * hashCode, so entries with the same ID are still distinct objects.
     */
    private String ID;
    private String title;
    private String initiator;
    private String abbreviation;
    private String summary;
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

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
