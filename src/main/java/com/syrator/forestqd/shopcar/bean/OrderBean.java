/*
 * Holds the order request that is serialized to JSON. orderData carries the order-wide flags and
 * notes, and shopList holds one entry per shop with its products. The getters for orderData,
 * shopList and productList create the object or list on first use, so callers can chain calls such
 * as getOrderData().setX(...) or getShopList().add(...) without null checks. A setter can store
 * null again, and the next getter call then puts a fresh empty value in its place. The yes/no and
 * type options are kept as the strings "0" and "1", not as booleans.
 */
package com.syrator.forestqd.shopcar.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderBean {
        /**
         * addressId : 12536
         * istoother : 0
         * isinvoice : 0
         * isinvoiceType : 0
         * isinvoiceHeadname :
         * presaleflag : 0
         * islogistics : 0
         * cInfo :  卖家备注
         * bInfo :
         */

        private OrderDataBean orderData;
        /**
         * shopId : 12349
         * productList : [{"productId":"12493","saleId":"12493","buyinfoName":" S码,紫色,50件","count":"40","categoryId":"16"}]
         */

        private List<ShopListBean> shopList;

        /**
         * Creates the order data on first use and returns the same instance afterwards, so values
         * set through repeated calls accumulate.
         */
        public OrderDataBean getOrderData() {
            if(orderData==null)
                orderData=new OrderDataBean();
            return orderData;
        }

        public void setOrderData(OrderDataBean orderData) {
            this.orderData = orderData;
        }

        /**
         * Returns the live list itself, so clear and add on the result change what gets
         * serialized.
         */
        public List<ShopListBean> getShopList() {
            if(shopList==null)
                shopList=new ArrayList<>();
            return shopList;
        }

        public void setShopList(List<ShopListBean> shopList) {
            this.shopList = shopList;
        }

        /**
         * Order-wide settings. Every option defaults to "0" and the notes and head name to "", so
         * an option that is never set is sent with its 0 value, while addressId, creditCode,
         * familyPlanId and count stay null until set.
         */
        public static class OrderDataBean {
            /**
             * No default is given; it stays null unless a caller sets it.
             */
            private String  addressId;
            private String istoother="0";//是否异地快递 0--否 1--是；
            private String isinvoice= "0";//是否需要发票 0--不需要 1--需要；
            private String isinvoiceType="0";//发票类型0-- 纸质发票1--电子发票 ；
            /**
             * The head name defaults to an empty string rather than null.
             */
            private String isinvoiceHeadname= "";//发票抬头；
            private String presaleflag= "0";//是否为预售0--现货1--预售
            private String  islogistics= "0";//是否是物流配送0--自提1--物流配送
            private String  cInfo= "";//卖家备注
            private String  bInfo="";//买家备注
            /**
             * These last three fields are only reached through their own setters; nothing else in
             * this class fills them.
             */
            private String creditCode;//单位发票的信用代码
            private String familyPlanId;//家庭计划订单的计划id
            private String count;//家庭计划订单的数量

            public String getAddressId() {
                return addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }

            public String getIstoother() {
                return istoother;
            }

            public void setIstoother(String istoother) {
                this.istoother = istoother;
            }

            public String getIsinvoice() {
                return isinvoice;
            }

            public void setIsinvoice(String isinvoice) {
                this.isinvoice = isinvoice;
            }

            public String getIsinvoiceType() {
                return isinvoiceType;
            }

            public void setIsinvoiceType(String isinvoiceType) {
                this.isinvoiceType = isinvoiceType;
            }

            public String getIsinvoiceHeadname() {
                return isinvoiceHeadname;
            }

            public void setIsinvoiceHeadname(String isinvoiceHeadname) {
                this.isinvoiceHeadname = isinvoiceHeadname;
            }

            public String getPresaleflag() {
                return presaleflag;
            }

            public void setPresaleflag(String presaleflag) {
                this.presaleflag = presaleflag;
            }

            public String getIslogistics() {
                return islogistics;
            }

            public void setIslogistics(String islogistics) {
                this.islogistics = islogistics;
            }

            public String getCInfo() {
                return cInfo;
            }

            public void setCInfo(String cInfo) {
                this.cInfo = cInfo;
            }

            public String getBInfo() {
                return bInfo;
            }

            public void setBInfo(String bInfo) {
                this.bInfo = bInfo;
            }

            public String getCreditCode() {
                return creditCode;
            }

            public void setCreditCode(String creditCode) {
                this.creditCode = creditCode;
            }

            public String getFamilyPlanId() {
                return familyPlanId;
            }

            public void setFamilyPlanId(String familyPlanId) {
                this.familyPlanId = familyPlanId;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }

        /**
         * One shop in the order: its id and the products bought from it.
         */
        public static class ShopListBean {
            private String shopId;
            /**
             * productId : 12493
             * saleId : 12493
             * buyinfoName :  S码,紫色,50件
             * count : 40
             * categoryId : 16
             */

            private List<ProductListBean> productList;

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            /**
             * Lazily creates the product list, so products can be added straight to the returned
             * list.
             */
            public List<ProductListBean> getProductList() {
                if(productList==null)
                    productList=new ArrayList<>();
                return productList;
            }

            public void setProductList(List<ProductListBean> productList) {
                this.productList = productList;
            }

            /**
             * One product line of an order, with every value held as a string, such as a count of
             * "40" in the sample above.
             */
            public static class ProductListBean {
                private String productId;
                private String saleId;
                private String buyinfoName;
                private String count;
                private String categoryId;
                /**
                 * Optional picture address; it is serialized like the other fields once set.
                 */
                private String img;

                public String getProductId() {
                    return productId;
                }

                public void setProductId(String productId) {
                    this.productId = productId;
                }

                public String getSaleId() {
                    return saleId;
                }

                public void setSaleId(String saleId) {
                    this.saleId = saleId;
                }

                public String getBuyinfoName() {
                    return buyinfoName;
                }

                public void setBuyinfoName(String buyinfoName) {
                    this.buyinfoName = buyinfoName;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getCategoryId() {
                    return categoryId;
                }

                public void setCategoryId(String categoryId) {
                    this.categoryId = categoryId;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }
            }
    }
}
