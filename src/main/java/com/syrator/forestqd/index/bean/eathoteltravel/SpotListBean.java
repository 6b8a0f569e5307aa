/*
 * Holds one entry of a spot list as plain text fields; the accessors store and return values
 * unchanged, so null and malformed numbers pass through. Unlike the detail bean it is not
 * Serializable, so it cannot be passed to Intent.putExtra as a Serializable.
 */
package com.syrator.forestqd.index.bean.eathoteltravel;

/**
 * One scenic spot of the spot lists. dis is the distance in km and longitudes/latitudes the
 * position, all as number text.
 */
public class SpotListBean {
    private String spotId;
    private String shopid;
    private String name;
    private String img;
    /**
     * For example, "1.2" means 1.2 km once parsed.
     */
    private String dis;
    /**
     * These plural names differ from the detail bean's longitude and latitude, so copying between
     * the two beans needs each field mapped by hand.
     */
    private String longitudes;
    private String latitudes;

    public String getSpotId() {
        return spotId;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getLongitudes() {
        return longitudes;
    }

    public void setLongitudes(String longitudes) {
        this.longitudes = longitudes;
    }

    public String getLatitudes() {
        return latitudes;
    }

    public void setLatitudes(String latitudes) {
        this.latitudes = latitudes;
    }
}
