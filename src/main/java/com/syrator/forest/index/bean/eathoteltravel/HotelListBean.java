package com.syrator.forest.index.bean.eathoteltravel;

/**
 * One hotel of the nearby hotel list (API.HOTEL). shopId opens the hotel, dis is the distance in km
 * and longitudes/latitudes the position, all as number text.
 */
public class HotelListBean {
    private String shopId;
    private String name;
    private String img;
    private String dis;
    private String longitudes;
    private String latitudes;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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
