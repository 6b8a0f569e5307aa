/*
 * Bundles every home page section into ten lists and one MlnumBean, with the nested types below
 * describing the entries. Two pairs of lists share an element type: advertisement with
 * centerAdvertisement, and ziyingtrain with waijietrain, so one rendering path can serve both
 * members of each pair. No field is derived or checked: each stays null until set. Getters return
 * the stored list itself, so edits through a returned list change the bean.
 */
package com.syrator.forestqd.index.bean;

import java.util.List;

/**
 * Everything the new home page shows, from one request.
 */
public class IndexBean {
    private List<MenuBean> menu;
    /**
     * advertisement and centerAdvertisement both hold AdvertisementBean, so code that reads one
     * reads the other unchanged; only the list an entry sits in tells them apart.
     */
    private List<AdvertisementBean> advertisement;
    private List<AdvertisementBean> centerAdvertisement;
    private List<InfoBean> info;
    private List<ProductBean> product;
    private List<FamilyplanBean> familyplan;
    /**
     * ziyingtrain and waijietrain share ZiyingtrainBean in the same way, so the list, not any
     * field, marks which group a campaign belongs to.
     */
    private List<ZiyingtrainBean> ziyingtrain;
    private List<ZiyingtrainBean> waijietrain;
    private List<PlantBean> breed;
    private List<ArtisanBean> artisan;
    /**
     * This is a single object rather than a list. When absent it stays null, so reading getMnum()
     * through it needs a null check on mlnum first.
     */
    private MlnumBean mlnum;

    public List<MenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuBean> menu) {
        this.menu = menu;
    }

    public List<AdvertisementBean> getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(List<AdvertisementBean> advertisement) {
        this.advertisement = advertisement;
    }

    public List<AdvertisementBean> getCenterAdvertisement() {
        return centerAdvertisement;
    }

    public void setCenterAdvertisement(List<AdvertisementBean> centerAdvertisement) {
        this.centerAdvertisement = centerAdvertisement;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public List<FamilyplanBean> getFamilyplan() {
        return familyplan;
    }

    public void setFamilyplan(List<FamilyplanBean> familyplan) {
        this.familyplan = familyplan;
    }

    public List<ZiyingtrainBean> getZiyingtrain() {
        return ziyingtrain;
    }

    public void setZiyingtrain(List<ZiyingtrainBean> ziyingtrain) {
        this.ziyingtrain = ziyingtrain;
    }

    public List<ZiyingtrainBean> getWaijietrain() {
        return waijietrain;
    }

    public void setWaijietrain(List<ZiyingtrainBean> waijietrain) {
        this.waijietrain = waijietrain;
    }

    public List<PlantBean> getBreed() {
        return breed;
    }

    public void setBreed(List<PlantBean> breed) {
        this.breed = breed;
    }

    public List<ArtisanBean> getArtisan() {
        return artisan;
    }

    public void setArtisan(List<ArtisanBean> artisan) {
        this.artisan = artisan;
    }

    public MlnumBean getMlnum() {
        return mlnum;
    }

    public void setMlnum(MlnumBean mlnum) {
        this.mlnum = mlnum;
    }

    /**
     * Its modelName, modelCode and url parallel IconBean's name, code and url. IconBean adds
     * imgSrc, which has no field here.
     */
    public static class MenuBean {
        private String modelName;
        private String modelCode;
        private String url;

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getModelCode() {
            return modelCode;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * An advertisement. isAssociatedDate "1" means it opens the item named by
     * associatedDateType and associatedDateId.
     */
    public static class AdvertisementBean {
        /**
         * ID and type describe the advertisement itself and are held apart from associatedDateId
         * and associatedDateType, which name the linked item.
         */
        private String ID;
        private String type;
        private String title;
        private String summary;
        private String pic;
        /**
         * address and iscustom also appear, with the same names, in ArtisanBean and ForestManBean.
         */
        private String address;
        private String iscustom;
        private String isAssociatedDate;
        private String associatedDateType;
        private String associatedDateId;
        /**
         * associatedDateName is text stored next to the linked id and type; nothing here keeps the
         * three in step.
         */
        private String associatedDateName;
        private String recommendType;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIscustom() {
            return iscustom;
        }

        public void setIscustom(String iscustom) {
            this.iscustom = iscustom;
        }

        public String getIsAssociatedDate() {
            return isAssociatedDate;
        }

        public void setIsAssociatedDate(String isAssociatedDate) {
            this.isAssociatedDate = isAssociatedDate;
        }

        public String getAssociatedDateType() {
            return associatedDateType;
        }

        public void setAssociatedDateType(String associatedDateType) {
            this.associatedDateType = associatedDateType;
        }

        public String getAssociatedDateId() {
            return associatedDateId;
        }

        public void setAssociatedDateId(String associatedDateId) {
            this.associatedDateId = associatedDateId;
        }

        public String getAssociatedDateName() {
            return associatedDateName;
        }

        public void setAssociatedDateName(String associatedDateName) {
            this.associatedDateName = associatedDateName;
        }

        public String getRecommendType() {
            return recommendType;
        }

        public void setRecommendType(String recommendType) {
            this.recommendType = recommendType;
        }
    }

    /**
     * An info entry keyed by infoId, with introduction text and a thumbnail address, all held as
     * text.
     */
    public static class InfoBean {
        private String infoId;
        private String title;
        private String introduction;
        private String thumbnail;

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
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

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }

    /**
     * A different type from GiftBagDetailBean.ProductBean and GiftBagOrderDetailBean.ProductBean:
     * it carries an id, a price and a site instead of name-and-count lines. Because of this, home
     * page code and gift bag code can't share one ProductBean import.
     */
    public static class ProductBean {
        private String productId;
        private String name;
        private String reportimage;
        /**
         * favorablePrice is text, so "12.50" must go through new BigDecimal("12.50") or
         * Double.parseDouble before any sum, and a null or blank value throws there.
         */
        private String favorablePrice;
        private String theSite;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReportimage() {
            return reportimage;
        }

        public void setReportimage(String reportimage) {
            this.reportimage = reportimage;
        }

        public String getFavorablePrice() {
            return favorablePrice;
        }

        public void setFavorablePrice(String favorablePrice) {
            this.favorablePrice = favorablePrice;
        }

        public String getTheSite() {
            return theSite;
        }

        public void setTheSite(String theSite) {
            this.theSite = theSite;
        }
    }

    /**
     * Named Familyplan with a lowercase p and unrelated to GiftBagDetailBean.FamilyPlanBean: this
     * one is a card with ID, title, summary and reportimage, not a group of product lines.
     */
    public static class FamilyplanBean {
        private String ID;
        private String title;
        private String summary;
        private String reportimage;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getReportimage() {
            return reportimage;
        }

        public void setReportimage(String reportimage) {
            this.reportimage = reportimage;
        }
    }

    /**
     * A campaign (own or partner).
     */
    public static class ZiyingtrainBean {
        private String trainId;
        private String title;
        private String abbreviation;
        private String introduction;
        private String poster;
        /**
         * price is text like favorablePrice above and needs the same parsing before any
         * arithmetic.
         */
        private String price;
        private String theSite;

        public String getTrainId() {
            return trainId;
        }

        public void setTrainId(String trainId) {
            this.trainId = trainId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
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

        public String getTheSite() {
            return theSite;
        }

        public void setTheSite(String theSite) {
            this.theSite = theSite;
        }
    }

    /**
     * Has the same six fields as ForestManBean, so a copy between the two maps getID() here to
     * getId() there and the other five by their shared names.
     */
    public static class ArtisanBean {
        private String ID;
        private String title;
        private String characterName;
        private String img;
        private String iscustom;
        private String address;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCharacterName() {
            return characterName;
        }

        public void setCharacterName(String characterName) {
            this.characterName = characterName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getIscustom() {
            return iscustom;
        }

        public void setIscustom(String iscustom) {
            this.iscustom = iscustom;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }

    /**
     * Base counts of people (mnum) and of gift takers (lnum), as number text.
     */
    public static class MlnumBean {
        /**
         * To use the counts, parse them: Integer.parseInt("1200") gives 1200, and a null or
         * non-digit value throws NumberFormatException, so callers guard before parsing or adding.
         */
        private String mnum;
        private String lnum;

        public String getMnum() {
            return mnum;
        }

        public void setMnum(String mnum) {
            this.mnum = mnum;
        }

        public String getLnum() {
            return lnum;
        }

        public void setLnum(String lnum) {
            this.lnum = lnum;
        }
    }
}
