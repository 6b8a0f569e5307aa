/*
 * Carries five String fields for a sign-up view, each stored and returned unchanged by its getter
 * and setter and null until set.
 */
package com.syrator.forestqd.index.bean.campaign;

/**
 * What the sign-up screen shows of a campaign. price is number text.
 */
public class CampaginInfoBean {
    private String train_hall;
    private String poster;
    /**
     * Nothing here parses price, so a null or malformed value passes through unnoticed until a
     * caller converts it to a number.
     */
    private String price;
    private String startTime;
    private String endTime;

    public String getTrain_hall() {
        return train_hall;
    }

    public void setTrain_hall(String train_hall) {
        this.train_hall = train_hall;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
