/*
 * Groups one plant item's answer into three parts: the item's fields in a nested BreedDetailBean,
 * a list of photo addresses, and a list of BestSellerBean entries. All accessors store and return
 * references as they are, so null parts stay null and a returned list is the bean's own list.
 * Neither class here is Serializable, so unlike the spot detail it cannot travel as a Serializable
 * Intent extra.
 */
package com.syrator.forestqd.index.bean.plantdetail;

import com.syrator.forestqd.index.bean.BestSellerBean;
import java.util.List;

/**
 * Detail of a plant item (new detail screen): the item, its extra photos and recommendations.
 */
public class PlantDetail {
    /**
     * Null until set, and every item field is reached through this one object, so a caller should
     * check it before reading any field.
     */
    private BreedDetailBean breedDetail;
    /**
     * Photo addresses are kept in the order they were set; an empty list and null are both
     * possible.
     */
    private List<String> breedPhoto;
    /**
     * The element type is shared with the parent bean package, so a change to that class changes
     * what this list carries.
     */
    private List<BestSellerBean> breedRecommend;

    public BreedDetailBean getBreedDetail() {
        return breedDetail;
    }

    public void setBreedDetail(BreedDetailBean breedDetail) {
        this.breedDetail = breedDetail;
    }

    public List<String> getBreedPhoto() {
        return breedPhoto;
    }

    public void setBreedPhoto(List<String> breedPhoto) {
        this.breedPhoto = breedPhoto;
    }

    public List<BestSellerBean> getBreedRecommend() {
        return breedRecommend;
    }

    public void setBreedRecommend(List<BestSellerBean> breedRecommend) {
        this.breedRecommend = breedRecommend;
    }

    /**
     * price and stock are number text; labelName is comma-separated.
     */
    public static class BreedDetailBean {
        private String breedId;
        private String title;
        private String dis;
        private String img;
        /**
         * Raw markup is kept unchanged, and nothing here escapes it.
         */
        private String content;  // html
        private String price;
        /**
         * Stock stays text, so "0" is still a non-empty string; a sold-out test must parse it
         * rather than test for emptiness.
         */
        private String stock;
        /**
         * Cycle is stored as given, with no unit or format checked.
         */
        private String cycle;
        private String breedcompany;
        /**
         * Splitting "a,b" on commas gives two labels, and an empty string split the same way gives
         * one empty label. A null value must be checked before splitting.
         */
        private String labelName;
        private String theSite;
        /**
         * The phone is kept as text, so leading zeros and separators survive.
         */
        private String serviceTel;
        private String breederRight;
        private String breedPromise;
        /**
         * Buying tips, distribution rules and the other text blocks are stored independently, and
         * any of them may be null.
         */
        private String buytips;
        private String distributionRules;
        /**
         * This text and the image address below are set separately, so either may be null while
         * the other is filled.
         */
        private String trialTubeSpeakContent;
        private String trialTubeSpeakImg;

        public String getBreedId() {
            return breedId;
        }

        public void setBreedId(String breedId) {
            this.breedId = breedId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDis() {
            return dis;
        }

        public void setDis(String dis) {
            this.dis = dis;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getBreedcompany() {
            return breedcompany;
        }

        public void setBreedcompany(String breedcompany) {
            this.breedcompany = breedcompany;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getTheSite() {
            return theSite;
        }

        public void setTheSite(String theSite) {
            this.theSite = theSite;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public String getBreederRight() {
            return breederRight;
        }

        public void setBreederRight(String breederRight) {
            this.breederRight = breederRight;
        }

        public String getBreedPromise() {
            return breedPromise;
        }

        public void setBreedPromise(String breedPromise) {
            this.breedPromise = breedPromise;
        }

        public String getBuytips() {
            return buytips;
        }

        public void setBuytips(String buytips) {
            this.buytips = buytips;
        }

        public String getDistributionRules() {
            return distributionRules;
        }

        public void setDistributionRules(String distributionRules) {
            this.distributionRules = distributionRules;
        }

        public String getTrialTubeSpeakContent() {
            return trialTubeSpeakContent;
        }

        public void setTrialTubeSpeakContent(String trialTubeSpeakContent) {
            this.trialTubeSpeakContent = trialTubeSpeakContent;
        }

        public String getTrialTubeSpeakImg() {
            return trialTubeSpeakImg;
        }

        public void setTrialTubeSpeakImg(String trialTubeSpeakImg) {
            this.trialTubeSpeakImg = trialTubeSpeakImg;
        }
    }
}
