/*
 * Carries the detail of one business entry as seven strings behind plain getters and setters.
 * Nothing is parsed or validated here: createtime and details stay the text they were set to, and
 * each field is null until its setter runs.
 */
package com.syrator.forestqd.business;

/**
 * Detail of one business (agent or cooperation) entry.
 */
public class BusinessDetailBean {
    private String title;
    private String summary;
    private String img;
    private String abbreviation;
    private String createtime;
    private String details;
    /**
     * A string, not a boolean, so callers compare its text; this class defines no value that means
     * submitted, and null stands until it is set.
     */
    private String isSubmitted;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getIsSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(String isSubmitted) {
        this.isSubmitted = isSubmitted;
    }
}
