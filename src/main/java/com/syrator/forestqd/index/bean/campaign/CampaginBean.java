/*
 * Carries one campaign entry as thirteen String fields, each with a getter and setter that store
 * and return the value unchanged. No field has an initializer, so each reads null until set.
 * Numbers and times are held as text, and nothing here parses or checks them.
 */
package com.syrator.forestqd.index.bean.campaign;

/**
 * One campaign of the campaign lists. state is the campaign state code as text.
 */
public class CampaginBean {
    /**
     * The identifier here is named trainID, not ID as in CampaginType, so code matching entries
     * across these types must use each class's own getter.
     */
    private String trainID;
    private String title;
    private String introduction;
    private String poster;
    private String price;
    private String state;
    private String locationCity;
    private String follow;
    private String trainkeys;
    /**
     * startTime and endTime are separate strings; no check here keeps endTime after startTime, and
     * their format is whatever the setter was given.
     */
    private String startTime;
    private String endTime;
    /**
     * trainHall is camel case here, while CampaginInfoBean spells the same-looking field
     * train_hall, so the getters are getTrainHall and getTrain_hall.
     */
    private String trainHall;
    private String useRoom;

    public String getTrainID() {
        return trainID;
    }

    public void setTrainID(String trainID) {
        this.trainID = trainID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getTrainkeys() {
        return trainkeys;
    }

    public void setTrainkeys(String trainkeys) {
        this.trainkeys = trainkeys;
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

    public String getTrainHall() {
        return trainHall;
    }

    public void setTrainHall(String trainHall) {
        this.trainHall = trainHall;
    }

    public String getUseRoom() {
        return useRoom;
    }

    public void setUseRoom(String useRoom) {
        this.useRoom = useRoom;
    }
}
