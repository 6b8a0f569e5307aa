/*
 * Carries the detail of one hotel as ten String fields plus two lists: one of ServiceListBean
 * entries, each a name and an image, and one of RoomtypeBean entries, each five Strings. Getters
 * and setters store and return every value unchanged, lists included, so a list obtained from a
 * getter is the bean's own. Both nested classes are static, and every field is null until set.
 */
package com.syrator.forestqd.index.bean.eathoteltravel;

import java.util.List;

/**
 * Detail of a hotel with its services and room types.
 */
public class HotelDetailBean {
    private String name;
    private String img;
    private String logo;
    private String info;
    /**
     * num is text; nothing here parses it or ties it to the length of roomtype or serviceList.
     */
    private String num;
    /**
     * minPrice is stored, not computed, so it can disagree with the lowest RoomtypeBean price; it
     * is spelled minPrice here but minprice in FoodDetailBean.
     */
    private String minPrice;
    private String entitydetail;
    private String entityphone;
    /**
     * As in FoodDetailBean, the coordinates are two separate strings that a caller must parse and
     * check before use.
     */
    private String longitudes;
    private String latitudes;
    private List<ServiceListBean> serviceList;
    /**
     * serviceList and roomtype are independent, and either may be null or empty.
     */
    private List<RoomtypeBean> roomtype;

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getEntitydetail() {
        return entitydetail;
    }

    public void setEntitydetail(String entitydetail) {
        this.entitydetail = entitydetail;
    }

    public String getEntityphone() {
        return entityphone;
    }

    public void setEntityphone(String entityphone) {
        this.entityphone = entityphone;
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

    public List<ServiceListBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceListBean> serviceList) {
        this.serviceList = serviceList;
    }

    public List<RoomtypeBean> getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(List<RoomtypeBean> roomtype) {
        this.roomtype = roomtype;
    }

    public static class ServiceListBean {
        private String serviceName;
        private String serviceImg;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServiceImg() {
            return serviceImg;
        }

        public void setServiceImg(String serviceImg) {
            this.serviceImg = serviceImg;
        }
    }

    public static class RoomtypeBean {
        /**
         * roomId is the only id-like field in this file; the hotel itself has none.
         */
        private String roomId;
        private String name;
        private String info;
        /**
         * Room price is text, so comparing rooms by price needs parsing; compared as strings, "90"
         * sorts after "120".
         */
        private String price;
        private String poster;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }
    }
}
