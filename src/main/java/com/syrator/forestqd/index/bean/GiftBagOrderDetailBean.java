/*
 * Holds one order's record: order code and kind, the gift shown, the receiver's contact and
 * delivery text, three dates and two contents lists. Its nested ProductBean and FamilyPlanBean are
 * its own types, not those of GiftBagDetailBean, so detail-page code can't take them without
 * copying fields across. All values are text and every field is null until set, and getters return
 * the stored objects, lists included.
 */
package com.syrator.forestqd.index.bean;

import java.util.List;

/**
 * Detail of one gift bag order. ordertype says which contents list is filled: product for "1"
 * and "2", familyPlan for "4"; other orders show startdate and enddate. status is the order
 * state code as text.
 */
public class GiftBagOrderDetailBean {
    private String ordercode;
    private String ordertype;
    /**
     * This is the order-level state. Each FamilyPlanBean below has a status of its own, so groups
     * in one order can report states that differ from this value.
     */
    private String status;
    private String giftTitle;
    private String summary;
    private String img;
    private String shopName;
    private String receiver;
    private String receivePhone;
    private String receiveAddress;
    /**
     * redeemdate, startdate and enddate are kept as text, so comparing them or showing a span
     * needs parsing in whatever format they arrive.
     */
    private String redeemdate;
    private String startdate;
    private String enddate;
    /**
     * product and familyPlan stay null when the order's ordertype does not fill them, so readers
     * check for null before iterating.
     */
    private List<ProductBean> product;
    private List<FamilyPlanBean> familyPlan;

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getRedeemdate() {
        return redeemdate;
    }

    public void setRedeemdate(String redeemdate) {
        this.redeemdate = redeemdate;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    public List<FamilyPlanBean> getFamilyPlan() {
        return familyPlan;
    }

    public void setFamilyPlan(List<FamilyPlanBean> familyPlan) {
        this.familyPlan = familyPlan;
    }

    /**
     * Has only a name and a number, without the weight field of GiftBagDetailBean.ProductBean, so
     * the two are separate types that can't be assigned to each other.
     */
    public static class ProductBean {
        private String lproductName;
        private String number;

        public String getLproductName() {
            return lproductName;
        }

        public void setLproductName(String lproductName) {
            this.lproductName = lproductName;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Has the same groupName and groupDatas shape as the detail page's group, plus a per-group
     * status.
     */
    public static class FamilyPlanBean {
        private String groupName;
        private String status;
        private List<GroupDatasBean> groupDatas;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<GroupDatasBean> getGroupDatas() {
            return groupDatas;
        }

        public void setGroupDatas(List<GroupDatasBean> groupDatas) {
            this.groupDatas = groupDatas;
        }

        /**
         * Has the same two text fields as GiftBagDetailBean.FamilyPlanBean.GroupDatasBean but is a
         * separate type, so a list of one is not a list of the other.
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
}
