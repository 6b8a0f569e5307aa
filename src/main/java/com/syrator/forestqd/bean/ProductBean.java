/*
 * Holds the product detail answer as nested static beans under one ReturnValueBean: the product's
 * own detail, its images, sale options and sale prices, comments, parameter rows, an allsee list
 * of BestSellerBean and the shop. Data goes in and out only through plain getter and setter pairs
 * that store and return values unchanged, with no checks or conversion. Every field except
 * saleTypeSelects has no initializer and stays null until its setter runs. Getters hand out the
 * stored lists themselves, not copies, so a change a caller makes to a returned list is seen by
 * every later reader of this bean.
 */
package com.syrator.forestqd.bean;

import com.syrator.forestqd.index.bean.BestSellerBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Product detail answer, parsed whole (returnValue included) from the product detail request.
 */
public class ProductBean {
    /**
     * The single wrapper around all detail data; a chain such as getReturnValue().getShop() needs
     * this set first, since it starts as null.
     */
    private ReturnValueBean returnValue;

    public ReturnValueBean getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(ReturnValueBean returnValue) {
        this.returnValue = returnValue;
    }

    /**
     * Static nested, so it can be created and filled without a ProductBean instance; each of its
     * lists is the live list given to its setter.
     */
    public static class ReturnValueBean {
        private ProductDetailBean productDetail;
        /**
         * Product pictures arrive as plain strings, unlike comment pictures, which are wrapped in
         * ImgListBean objects carrying a url field.
         */
        private List<String> productImg;
        /**
         * Each entry pairs a sellKey with its children options; saleTypeSelects is kept in step
         * with this list by position.
         */
        private List<ProductSaleBean> productSale;
        private List<ProductSalePriceBean> productSalePrice;
        private List<ProductCommentBean> productComment;
        private List<ProductBasicParameterBean> productBasicParameter;
        /**
         * Reuses BestSellerBean from the index package, so the fields held for each entry follow
         * that class, and a change there changes what this list carries.
         */
        private List<BestSellerBean> allsee;
        private ShopBean shop;
        /**
         * The only field that starts with a value: an empty list, so a fresh bean can take
         * selections with add() before any setter runs.
         */
        private List<Integer> saleTypeSelects = new ArrayList<>(); // kept on the client: the chosen child index of each productSale entry

        public ProductDetailBean getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(ProductDetailBean productDetail) {
            this.productDetail = productDetail;
        }

        public List<String> getProductImg() {
            return productImg;
        }

        public void setProductImg(List<String> productImg) {
            this.productImg = productImg;
        }

        public List<ProductSaleBean> getProductSale() {
            return productSale;
        }

        public void setProductSale(List<ProductSaleBean> productSale) {
            this.productSale = productSale;
        }

        public List<ProductSalePriceBean> getProductSalePrice() {
            return productSalePrice;
        }

        public void setProductSalePrice(List<ProductSalePriceBean> productSalePrice) {
            this.productSalePrice = productSalePrice;
        }

        public List<ProductCommentBean> getProductComment() {
            return productComment;
        }

        public void setProductComment(List<ProductCommentBean> productComment) {
            this.productComment = productComment;
        }

        public List<ProductBasicParameterBean> getProductBasicParameter() {
            return productBasicParameter;
        }

        public void setProductBasicParameter(List<ProductBasicParameterBean> productBasicParameter) {
            this.productBasicParameter = productBasicParameter;
        }

        public List<BestSellerBean> getAllsee() {
            return allsee;
        }

        public void setAllsee(List<BestSellerBean> allsee) {
            this.allsee = allsee;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        /**
         * Returns the stored list itself, so add or set calls on the result change this bean's
         * selections directly.
         */
        public List<Integer> getSaleTypeSelects() {
            return saleTypeSelects;
        }

        /**
         * Stores the given reference as is; passing null makes later getSaleTypeSelects calls
         * return null and drops the empty-list start.
         */
        public void setSaleTypeSelects(List<Integer> saleTypeSelects) {
            this.saleTypeSelects = saleTypeSelects;
        }

        /**
         * All values are strings, price, stock and the date-like fields included, and nothing here
         * checks their format, so any number or date must be parsed by the caller.
         */
        public static class ProductDetailBean {
            private String typical;
            private String productId;
            private String name;
            private String summary;
            private String type;
            private String saleType;
            /**
             * price and favorablePrice are two independent strings; nothing in this class compares
             * them or picks one over the other.
             */
            private String price;
            private String favorablePrice;
            private String stock;
            private String theSite;
            /**
             * The time-limit and presale values (end, price, deposit) are held as given text, null
             * until set.
             */
            private String timelimitEnd;
            private String presaleenddate;
            private String presaleprice;
            private String presaledeposit;
            private String productlable;
            private String content;
            private String categoryId;
            /**
             * The entrepreneur group (avatar, speak, name, title, company) and the trialTubeSpeak
             * pair are separate strings with no link between them enforced here.
             */
            private String entrepreneurAvatar;
            private String entrepreneurSpeak;
            private String entrepreneurName;
            private String entrepreneurTitle;
            private String entrepreneurCompany;
            private String trialTubeSpeakContent;
            private String trialTubeSpeakImg;

            public String getTypical() {
                return typical;
            }

            public void setTypical(String typical) {
                this.typical = typical;
            }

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

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSaleType() {
                return saleType;
            }

            public void setSaleType(String saleType) {
                this.saleType = saleType;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getFavorablePrice() {
                return favorablePrice;
            }

            public void setFavorablePrice(String favorablePrice) {
                this.favorablePrice = favorablePrice;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getTheSite() {
                return theSite;
            }

            public void setTheSite(String theSite) {
                this.theSite = theSite;
            }

            public String getTimelimitEnd() {
                return timelimitEnd;
            }

            public void setTimelimitEnd(String timelimitEnd) {
                this.timelimitEnd = timelimitEnd;
            }

            public String getPresaleenddate() {
                return presaleenddate;
            }

            public void setPresaleenddate(String presaleenddate) {
                this.presaleenddate = presaleenddate;
            }

            public String getPresaleprice() {
                return presaleprice;
            }

            public void setPresaleprice(String presaleprice) {
                this.presaleprice = presaleprice;
            }

            public String getPresaledeposit() {
                return presaledeposit;
            }

            public void setPresaledeposit(String presaledeposit) {
                this.presaledeposit = presaledeposit;
            }

            public String getProductlable() {
                return productlable;
            }

            public void setProductlable(String productlable) {
                this.productlable = productlable;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getEntrepreneurAvatar() {
                return entrepreneurAvatar;
            }

            public void setEntrepreneurAvatar(String entrepreneurAvatar) {
                this.entrepreneurAvatar = entrepreneurAvatar;
            }

            public String getEntrepreneurSpeak() {
                return entrepreneurSpeak;
            }

            public void setEntrepreneurSpeak(String entrepreneurSpeak) {
                this.entrepreneurSpeak = entrepreneurSpeak;
            }

            public String getEntrepreneurName() {
                return entrepreneurName;
            }

            public void setEntrepreneurName(String entrepreneurName) {
                this.entrepreneurName = entrepreneurName;
            }

            public String getEntrepreneurTitle() {
                return entrepreneurTitle;
            }

            public void setEntrepreneurTitle(String entrepreneurTitle) {
                this.entrepreneurTitle = entrepreneurTitle;
            }

            public String getEntrepreneurCompany() {
                return entrepreneurCompany;
            }

            public void setEntrepreneurCompany(String entrepreneurCompany) {
                this.entrepreneurCompany = entrepreneurCompany;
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

        /**
         * One comment entry; evanum and havaImgEvaNum sit on each entry as strings, next to the
         * comment's own text fields.
         */
        public static class ProductCommentBean {
            private String commentUserName;
            private String portrait;
            private String createdate;
            private String info;
            private String context;
            private String buyinfoName;
            private String level;
            private String url;
            private String evanum;
            private String havaImgEvaNum;
            /**
             * Each picture is an ImgListBean, so an address is read as
             * getImgList().get(i).getUrl(), and the list is null until set.
             */
            private List<ImgListBean> imgList;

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

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            public String getBuyinfoName() {
                return buyinfoName;
            }

            public void setBuyinfoName(String buyinfoName) {
                this.buyinfoName = buyinfoName;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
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

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public void setImgList(List<ImgListBean> imgList) {
                this.imgList = imgList;
            }

            /**
             * Wraps a single url string; its only state is that field.
             */
            public static class ImgListBean {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * One sale option group: sellKey names it and children lists its values, null until
         * setChildren runs.
         */
        public static class ProductSaleBean {
            private String sellKey;
            private List<ChildrenBean> children;

            public String getSellKey() {
                return sellKey;
            }

            public void setSellKey(String sellKey) {
                this.sellKey = sellKey;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * A dictionaryId paired with the value shown for it, both kept as strings.
             */
            public static class ChildrenBean {
                private String dictionaryId;
                private String value;

                public String getDictionaryId() {
                    return dictionaryId;
                }

                public void setDictionaryId(String dictionaryId) {
                    this.dictionaryId = dictionaryId;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * A price row: saleId, price and number as strings plus a list of dictionaryIds, all
         * stored unchanged.
         */
        public static class ProductSalePriceBean {
            private String saleId;
            private String price;
            private String number;
            /**
             * The returned list is the stored one, so edits through getDictionaryIds() change this
             * row.
             */
            private List<String> dictionaryIds;

            public String getSaleId() {
                return saleId;
            }

            public void setSaleId(String saleId) {
                this.saleId = saleId;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public List<String> getDictionaryIds() {
                return dictionaryIds;
            }

            public void setDictionaryIds(List<String> dictionaryIds) {
                this.dictionaryIds = dictionaryIds;
            }
        }

        /**
         * One line of the product parameter table (StandardAdapter): a parameter name and its value.
         */
        public static class ProductBasicParameterBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * The shop block: identity, logo and entity details, counts such as productnum,
         * userfollownum and salescount as text, and contact strings in serviceTel and qq.
         */
        public static class ShopBean {
            private String shopId;
            private String name;
            private String logo;
            private String entitydetail;
            private String entityphone;
            private String productnum;
            private String userfollownum;
            private String salescount;
            private String serviceTel;
            private String qq;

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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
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

            public String getProductnum() {
                return productnum;
            }

            public void setProductnum(String productnum) {
                this.productnum = productnum;
            }

            public String getUserfollownum() {
                return userfollownum;
            }

            public void setUserfollownum(String userfollownum) {
                this.userfollownum = userfollownum;
            }

            public String getSalescount() {
                return salescount;
            }

            public void setSalescount(String salescount) {
                this.salescount = salescount;
            }

            public String getServiceTel() {
                return serviceTel;
            }

            public void setServiceTel(String serviceTel) {
                this.serviceTel = serviceTel;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }
        }
    }
}
