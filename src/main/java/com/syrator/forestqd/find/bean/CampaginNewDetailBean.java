/*
 * Plain data holder: each field has a getter that returns it as stored and a setter that replaces
 * it, with no check or conversion, and a field that is never set stays null, lists included. The
 * outer bean holds one detail object and two lists. The nested classes are static, so they hold no
 * reference to the outer bean and can be created and serialized on their own.
 */
package com.syrator.forestqd.find.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Campaign detail: the campaign itself, its comments and recommended campaigns.
 * It travels to SubmitCampaginActivity in an Intent, so it and its nested classes are Serializable.
 */
public class CampaginNewDetailBean implements Serializable {
    /**
     * Null until set; readers must check it before use.
     */
    private TrainDetailBean trainDetail;
    /**
     * The setter stores the caller's list and the getter returns that same list, so a change made
     * through either one shows in the bean.
     */
    private List<TrainsEvaBean> trainsEva;
    private List<TrainRecommendBean> trainRecommend;

    public TrainDetailBean getTrainDetail() {
        return trainDetail;
    }

    public void setTrainDetail(TrainDetailBean trainDetail) {
        this.trainDetail = trainDetail;
    }

    public List<TrainsEvaBean> getTrainsEva() {
        return trainsEva;
    }

    public void setTrainsEva(List<TrainsEvaBean> trainsEva) {
        this.trainsEva = trainsEva;
    }

    public List<TrainRecommendBean> getTrainRecommend() {
        return trainRecommend;
    }

    public void setTrainRecommend(List<TrainRecommendBean> trainRecommend) {
        this.trainRecommend = trainRecommend;
    }

    /**
     * Static, so it can be created without an outer instance, and Serializable on its own.
     */
    public static class TrainDetailBean implements Serializable {
        private String trainID;
        private String title;
        private String introduction;
        /**
         * Kept as text; nothing here parses it, so callers convert it and must handle null or a
         * value that is not a number.
         */
        private String price;
        private String img;
        /**
         * Kept separately from the single img field; both are null when unset, so each needs its
         * own check.
         */
        private List<String> imgs;
        private String startTime;
        private String endTime;
        private String address;
        /**
         * Like sales below, a count stored as text that callers parse where they use it.
         */
        private String numbers;
        private String sales;
        /**
         * state and orderState are strings, so compare them with equals rather than ==.
         */
        private String state;
        private String orderState;
        private String info;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<String> getImgs() {
            return imgs;
        }

        /**
         * Stores the given list by reference and does not copy it.
         */
        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * One entry of the comment list; every field is a string that stays null until set.
     */
    public static class TrainsEvaBean implements Serializable {
        private String commentUserName;
        private String portrait;
        private String createdate;
        private String context;
        private String url;
        /**
         * evanum and havaImgEvaNum are counts stored as text, with no parsing in this class.
         */
        private String evanum;
        private String havaImgEvaNum;

        public String getCommentUserName() {
            return commentUserName;
        }

        public void setCommentUserName(String commentUserName) {
            this.commentUserName = commentUserName;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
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

        public String getEvanum() {
            return evanum;
        }

        public void setEvanum(String evanum) {
            this.evanum = evanum;
        }

        public String getHavaImgEvaNum() {
            return havaImgEvaNum;
        }

        public void setHavaImgEvaNum(String havaImgEvaNum) {
            this.havaImgEvaNum = havaImgEvaNum;
        }
    }

    /**
     * Three string fields with plain accessors; each is null until set.
     */
    public static class TrainRecommendBean implements Serializable {
        private String dataId;
        private String dataName;
        private String dataPoster;

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public String getDataName() {
            return dataName;
        }

        public void setDataName(String dataName) {
            this.dataName = dataName;
        }

        public String getDataPoster() {
            return dataPoster;
        }

        public void setDataPoster(String dataPoster) {
            this.dataPoster = dataPoster;
        }
    }
}
