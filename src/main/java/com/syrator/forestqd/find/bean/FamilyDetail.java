/*
 * Holds the detail data for one experience plan: a detail record, evaluations, recommended items,
 * photo entries and products arranged in named groups. Most members are plain getters and setters
 * over nested static classes. getFamilyplanProductList is the one derived view: on first call it
 * flattens every group's items into a single list and keeps it, so later calls return that same
 * list. Product groups and their items implement Serializable, while the other classes here do
 * not.
 */
package com.syrator.forestqd.find.bean;

import com.syrator.forestqd.index.bean.BestSellerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 体验详情
 */
public class FamilyDetail {
    /**
     * Single record with the plan's text, price, contact and image fields.
     */
    private FamilyplanDetailBean familyplanDetail;
    private List<FamilyplanEvaBean> familyplanEva;

    /**
     * Builds lazily: when the cached list is null it walks familyplanProduct group by group and
     * appends each group's items in order, so groups [A: x, y] and [B: z] give [x, y, z]. A null
     * familyplanProduct yields an empty list that is still cached. Each group's getGroupDatas must
     * be non-null, since the inner loop iterates it directly.
     */
    public List<GroupDatasBean> getFamilyplanProductList() {
        if (familyplanProductList == null) {
            familyplanProductList = new ArrayList<>();
            if (familyplanProduct != null) {
                for (FamilyplanProductBean familyplanProductBean : familyplanProduct) {
                    for (GroupDatasBean groupDatasBean : familyplanProductBean.getGroupDatas()) {
                        familyplanProductList.add(groupDatasBean);
                    }
                }
            }
            // The cache is not rebuilt later: after the first call, setFamilyplanProduct no longer
            // changes what this returns; only setFamilyplanProductList replaces it.
            return familyplanProductList;
        }

        return familyplanProductList;
    }

    /**
     * Replaces the cached flat list outright; setting it to null makes the next getter call
     * rebuild it from familyplanProduct.
     */
    public void setFamilyplanProductList(List<GroupDatasBean> familyplanProductList) {
        this.familyplanProductList = familyplanProductList;
    }

    /**
     * Flat cache of all group items, filled by the getter above or set directly.
     */
    private List<GroupDatasBean> familyplanProductList;

    public List<FamilyplanEvaBean> getFamilyplanEva() {
        return familyplanEva;
    }

    public void setFamilyplanEva(List<FamilyplanEvaBean> familyplanEva) {
        this.familyplanEva = familyplanEva;
    }

    public FamilyplanDetailBean getFamilyplanDetail() {
        return familyplanDetail;
    }

    public void setFamilyplanDetail(FamilyplanDetailBean familyplanDetail) {
        this.familyplanDetail = familyplanDetail;
    }

    public List<BestSellerBean> getFamilyplanRecommend() {
        return familyplanRecommend;
    }

    public void setFamilyplanRecommend(List<BestSellerBean> familyplanRecommend) {
        this.familyplanRecommend = familyplanRecommend;
    }

    /**
     * Recommended items, typed with BestSellerBean from the index package.
     */
    private List<BestSellerBean> familyplanRecommend;
    /**
     * Photo entries kept as strings in the order received.
     */
    private List<String> familyplanPhoto;

    public List<String> getFamilyplanPhoto() {
        return familyplanPhoto;
    }

    public void setFamilyplanPhoto(List<String> familyplanPhoto) {
        this.familyplanPhoto = familyplanPhoto;
    }

    /**
     * Source for the flattened product list; each entry is one named group.
     */
    private List<FamilyplanProductBean> familyplanProduct;

    public List<FamilyplanProductBean> getFamilyplanProduct() {
        return familyplanProduct;
    }

    public void setFamilyplanProduct(List<FamilyplanProductBean> familyplanProduct) {
        this.familyplanProduct = familyplanProduct;
    }


    /**
     * One evaluation entry. Counts such as evanum and havaImgEvaNum are kept as strings, so
     * callers must parse them before doing arithmetic.
     */
    public static class FamilyplanEvaBean {
        private String evanum;
        private String ID;
        private String createdate;
        private String havaImgEvaNum;
        private String commentUserName;
        private String url;
        private String portrait;
        private String info;

        public String getEvanum() {
            return evanum;
        }

        public void setEvanum(String evanum) {
            this.evanum = evanum;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCreatedate() {
            return createdate;
        }

        public void setCreatedate(String createdate) {
            this.createdate = createdate;
        }

        public String getHavaImgEvaNum() {
            return havaImgEvaNum;
        }

        public void setHavaImgEvaNum(String havaImgEvaNum) {
            this.havaImgEvaNum = havaImgEvaNum;
        }

        public String getCommentUserName() {
            return commentUserName;
        }

        public void setCommentUserName(String commentUserName) {
            this.commentUserName = commentUserName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * One item inside a product group; its quantity in count is text, not a number. It is
     * Serializable so that FamilyplanProductBean, which holds a list of these, can itself be
     * serialized.
     */
    public static class GroupDatasBean implements Serializable{
        private String count;
        private String entrepreneurName;
        private String productName;
        private String name;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getEntrepreneurName() {
            return entrepreneurName;
        }

        public void setEntrepreneurName(String entrepreneurName) {
            this.entrepreneurName = entrepreneurName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A named group of items; groupDatas may hold any number of items, but the flattening getter
     * requires it to be non-null.
     */
    public static class FamilyplanProductBean implements Serializable{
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

    }

    /**
     * Recommendation record with type, poster, price, id and name, all held as strings.
     */
    public static class FamilyplanRecommendBean {
        private String dataType;
        private String dataPoster;
        private String price;
        private String dataId;
        private String dataName;

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getDataPoster() {
            return dataPoster;
        }

        public void setDataPoster(String dataPoster) {
            this.dataPoster = dataPoster;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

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
    }

    /**
     * Main detail record. Price and service phone are strings, so they keep whatever formatting
     * the data arrived with.
     */
    public static class FamilyplanDetailBean {
        private String price;
        private String id;
        private String labelName;
        private String title;
        private String trialTubeSpeakImg;
        private String trialTubeSpeakContent;
        private String serviceTel;
        private String content;
        private String summary;
        private String theSite;
        private String reportimage;

        /**
         * recommendType is declared below its accessors but behaves like the other fields.
         */
        public String getRecommendType() {
            return recommendType;
        }

        public void setRecommendType(String recommendType) {
            this.recommendType = recommendType;
        }

        private String recommendType;


        public String getReportimage() {
            return reportimage;
        }

        public void setReportimage(String reportimage) {
            this.reportimage = reportimage;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTrialTubeSpeakImg() {
            return trialTubeSpeakImg;
        }

        public void setTrialTubeSpeakImg(String trialTubeSpeakImg) {
            this.trialTubeSpeakImg = trialTubeSpeakImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTrialTubeSpeakContent() {
            return trialTubeSpeakContent;
        }

        public void setTrialTubeSpeakContent(String trialTubeSpeakContent) {
            this.trialTubeSpeakContent = trialTubeSpeakContent;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }


    }
}
