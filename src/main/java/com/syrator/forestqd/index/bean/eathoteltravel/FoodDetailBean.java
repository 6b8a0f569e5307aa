/*
 * Carries the detail of one restaurant as ten String fields plus a list of CateListBean set meals,
 * each meal being six further Strings. All values are set and read through getter and setter pairs
 * that store and return them unchanged, and each field stays null until set. The nested class is
 * static, so a meal object can be made without a FoodDetailBean instance.
 */
package com.syrator.forestqd.index.bean.eathoteltravel;

import java.util.List;

/**
 * Detail of a restaurant with its set meals.
 */
public class FoodDetailBean {
    private String name;
    private String img;
    private String foodtype;
    private String opentime;
    private String entitydetail;
    private String entityphone;
    /**
     * longitudes and latitudes are separate strings; nothing here parses them or checks that both
     * are present, so a map position needs both converted by the caller.
     */
    private String longitudes;
    private String latitudes;
    /**
     * commentNum and minprice are text; minprice is not derived from the meals' preprice values,
     * and nothing here keeps the two in step.
     */
    private String commentNum;
    private String minprice;
    /**
     * getCateList returns the stored list itself and setCateList keeps the caller's list, so
     * changes made through either reference show in this bean.
     */
    private List<CateListBean> cateList;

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

    public String getFoodtype() {
        return foodtype;
    }

    public void setFoodtype(String foodtype) {
        this.foodtype = foodtype;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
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

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public List<CateListBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<CateListBean> cateList) {
        this.cateList = cateList;
    }

    /**
     * A set meal. preprice is number text.
     */
    public static class CateListBean {
        /**
         * cateId is the only identifier a meal carries; the restaurant has no id field in this
         * class.
         */
        private String cateId;
        private String cateName;
        private String cateImg;
        private String preprice;
        /**
         * payinfo and info are free text stored as given.
         */
        private String payinfo;
        private String info;

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getCateImg() {
            return cateImg;
        }

        public void setCateImg(String cateImg) {
            this.cateImg = cateImg;
        }

        public String getPreprice() {
            return preprice;
        }

        public void setPreprice(String preprice) {
            this.preprice = preprice;
        }

        public String getPayinfo() {
            return payinfo;
        }

        public void setPayinfo(String payinfo) {
            this.payinfo = payinfo;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
