/*
 * Builds the nested body of a gift order. The top object holds an order-data part, the shops with
 * the products bought from each, and the recipients, each carrying how many of which product goes
 * to them. The caller fills the lists through the setters and the whole tree is sent as it stands;
 * nothing here checks that the recipients' numbers add up to the bought counts, and every list
 * stays null until it is set. A recipient's ticked state lives in the same object as the data that
 * is sent.
 */
package com.syrator.forestqd.index.sendgift;

import java.util.List;

/**
 * Gift order sent to the server as JSON: the products per shop and the recipients with
 * the count each one gets.
 */
public class GiftSubmitBean {
    /**
     * OrderDataBean has no fields, so this part can only differ by being present or null.
     */
    private OrderDataBean orderData;
    /**
     * One entry per shop; each shop's products travel inside its own productList.
     */
    private List<ShopListBean> shopList;
    /**
     * Each recipient carries its own productCount list; the list keeps the order in which
     * recipients were added.
     */
    private List<UsersBean> users;

    public OrderDataBean getOrderData() {
        return orderData;
    }

    public void setOrderData(OrderDataBean orderData) {
        this.orderData = orderData;
    }

    public List<ShopListBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopListBean> shopList) {
        this.shopList = shopList;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Delivery data of the order. A gift is delivered to its recipients, so it is sent empty.
     */
    public static class OrderDataBean {
    }

    /**
     * Groups the ordered products under the shop they come from.
     */
    public static class ShopListBean {
        private String shopId;
        private List<ProductListBean> productList;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * One bought product: ids of product, sale and category, its display name and image, and
         * the count as text.
         */
        public static class ProductListBean {
            private String productId;
            private String saleId;
            private String buyinfoName;
            /**
             * count is text here, while the per-recipient num below is an int, so comparing the
             * two needs parsing.
             */
            private String count;
            private String categoryId;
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

    /**
     * One recipient: name and mobile, plus the products and numbers this person receives in
     * productCount.
     */
    public static class UsersBean {
        private String receiverName;
        private String receiverMobile;
        private List<ProductCountBean> productCount;
        private boolean isChoice; // ticked in the recipient list while editing; kept on the client

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public List<ProductCountBean> getProductCount() {
            return productCount;
        }

        public void setProductCount(List<ProductCountBean> productCount) {
            this.productCount = productCount;
        }

        public boolean isChoice() {
            return isChoice;
        }

        public void setIsChoice(boolean isChoice) {
            this.isChoice = isChoice;
        }

        /**
         * One product for one recipient. price is a float and num an int, so a line total is price
         * times num, e.g. 19.9 × 2 = 39.8; no method here computes it.
         */
        public static class ProductCountBean {
            private String productId;
            private String name;
            private String img;
            private float price;
            /**
             * Counts units for this recipient only; the same product for another recipient is a
             * separate ProductCountBean.
             */
            private int num;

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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
