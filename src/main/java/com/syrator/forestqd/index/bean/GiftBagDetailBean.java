/*
 * Holds the full record for one gift bag: flat text fields for the bag, its shop and an
 * entrepreneur's remarks, then five lists built from nested types. The nesting runs detail, then
 * the familyPlan list, then FamilyPlanBean, then its groupDatas list, then GroupDatasBean, so a
 * family bag's contents are read two lists deep. Nothing here is derived or checked: each field
 * stays null until its setter runs, and each getter hands back the stored object itself, so
 * changing a returned list changes this bean's list too. Every scalar is a String, counts and
 * weights included, so any arithmetic needs parsing first.
 */
package com.syrator.forestqd.index.bean;

import java.util.List;

/**
 * Detail of one gift bag. type says which contents list is filled: product for product and
 * sale bags, breed for plant bags, familyPlan for family bags. labels and urlList are
 * comma-separated text.
 */
public class GiftBagDetailBean {
    private String ID;
    private String name;
    /**
     * Compared as text, and the bag kinds named above decide which one of product, breed and
     * familyPlan a reader should expect to hold entries.
     */
    private String type;
    private String summary;
    private String content;
    private String reportimage;
    /**
     * All picture addresses sit in one string: a value "a.jpg,b.jpg" splits on the comma into two
     * addresses, and a value with no comma is a single address.
     */
    private String urlList;
    private String labels;
    private String theSite;
    private String shopName;
    private String serviceTel;
    private String trialTubeSpeakContent;
    private String trialTubeSpeakImg;
    private String entrepreneurAvatar;
    private String entrepreneurName;
    private String enterpreneurCompany;
    private String entrepreneurTitle;
    private String entrepreneurSpeak;
    /**
     * The three contents lists start null, and nothing here fills the ones that do not match type,
     * so code reading them must allow for null as well as empty.
     */
    private List<ProductBean> product;
    private List<BreedBean> breed;
    private List<FamilyPlanBean> familyPlan;
    /**
     * Each GiftCommentBean carries its own user name, picture list and counts, so a bag with
     * several comments repeats those per entry.
     */
    private List<GiftCommentBean> giftComment;
    /**
     * Held and returned by reference like the other lists; this bean adds nothing to its elements.
     */
    private List<BestSellerBean> giftRecommend;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReportimage() {
        return reportimage;
    }

    public void setReportimage(String reportimage) {
        this.reportimage = reportimage;
    }

    public String getUrlList() {
        return urlList;
    }

    public void setUrlList(String urlList) {
        this.urlList = urlList;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getTheSite() {
        return theSite;
    }

    public void setTheSite(String theSite) {
        this.theSite = theSite;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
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

    public String getEntrepreneurAvatar() {
        return entrepreneurAvatar;
    }

    public void setEntrepreneurAvatar(String entrepreneurAvatar) {
        this.entrepreneurAvatar = entrepreneurAvatar;
    }

    public String getEntrepreneurName() {
        return entrepreneurName;
    }

    public void setEntrepreneurName(String entrepreneurName) {
        this.entrepreneurName = entrepreneurName;
    }

    public String getEnterpreneurCompany() {
        return enterpreneurCompany;
    }

    public void setEnterpreneurCompany(String enterpreneurCompany) {
        this.enterpreneurCompany = enterpreneurCompany;
    }

    public String getEntrepreneurTitle() {
        return entrepreneurTitle;
    }

    public void setEntrepreneurTitle(String entrepreneurTitle) {
        this.entrepreneurTitle = entrepreneurTitle;
    }

    public String getEntrepreneurSpeak() {
        return entrepreneurSpeak;
    }

    public void setEntrepreneurSpeak(String entrepreneurSpeak) {
        this.entrepreneurSpeak = entrepreneurSpeak;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public List<BreedBean> getBreed() {
        return breed;
    }

    public void setBreed(List<BreedBean> breed) {
        this.breed = breed;
    }

    public List<FamilyPlanBean> getFamilyPlan() {
        return familyPlan;
    }

    public void setFamilyPlan(List<FamilyPlanBean> familyPlan) {
        this.familyPlan = familyPlan;
    }

    public List<GiftCommentBean> getGiftComment() {
        return giftComment;
    }

    public void setGiftComment(List<GiftCommentBean> giftComment) {
        this.giftComment = giftComment;
    }

    public List<BestSellerBean> getGiftRecommend() {
        return giftRecommend;
    }

    public void setGiftRecommend(List<BestSellerBean> giftRecommend) {
        this.giftRecommend = giftRecommend;
    }

    /**
     * A different type from IndexBean.ProductBean and GiftBagOrderDetailBean.ProductBean despite
     * the shared simple name. Code that imports more than one must name them through their outer
     * classes, and an instance of one can't be assigned to another.
     */
    public static class ProductBean {
        private String lproductName;
        /**
         * weight and number are text, not numbers; this version carries weight, which
         * GiftBagOrderDetailBean.ProductBean lacks.
         */
        private String weight;
        private String number;

        public String getLproductName() {
            return lproductName;
        }

        public void setLproductName(String lproductName) {
            this.lproductName = lproductName;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Four free-text blocks for a plant bag with no structure between them; each is held exactly
     * as set.
     */
    public static class BreedBean {
        private String breederRight;
        private String breedPromise;
        private String buytips;
        private String distributionRules;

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
    }

    /**
     * A named group whose groupDatas holds its product lines. A bag with two groups of three lines
     * each has a familyPlan of size two and six GroupDatasBean entries in all.
     */
    public static class FamilyPlanBean {
        private String groupName;
        private List<GroupDatasBean> groupDatas;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<GroupDatasBean> getGroupDatas() {
            return groupDatas;
        }

        public void setGroupDatas(List<GroupDatasBean> groupDatas) {
            this.groupDatas = groupDatas;
        }

        /**
         * count is text, so totalling a group means parsing each entry; a null or non-numeric
         * count makes Integer.parseInt throw NumberFormatException.
         */
        public static class GroupDatasBean {
            private String productName;
            private String count;

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }

    /**
     * createdate is text, so sorting comments by it orders strings. That matches time order only
     * if every value has the same fixed-width format.
     */
    public static class GiftCommentBean {
        private String commentUserName;
        private String portrait;
        private String createdate;
        private String info;
        private String url;  // comma-separated picture addresses
        /**
         * evanum and havaImgEvaNum are text held per comment, not totals computed here.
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

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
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
}
