/*
 * Describes one order and its items: the order's own text fields plus a list of OrderItemBean
 * entries. Java serialization writes every object reachable from the order, so the list stored in
 * orderItem must itself be a serializable type such as ArrayList; otherwise, writing the order
 * throws NotSerializableException. Both constructors leave every other field null.
 */
package com.syrator.forestqd.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One order of the user's order lists. It is put into Intents and Bundles, so it and
 * OrderItemBean are Serializable.
 */
public class MyOrderBean implements Serializable {
    private String orderid;
    private String code;
    private String ordertype;
    private String status;
    private String shopid;
    private String shopname;
    /**
     * realprice and prepeice are separate texts; neither is computed here from the items'
     * unitprice and count.
     */
    private String realprice;
    private String prepeice;
    /**
     * istoother is kept as text, not as a boolean, so compare it by value with equals.
     */
    private String istoother;
    private String estimateSenddate;
    private String proportion;
    /**
     * Null unless set; a list passed to setOrderItem is stored as is, so later changes to that
     * list show in this order and are carried along when the order is serialized.
     */
    private List<OrderItemBean> orderItem;

    /**
     * Leaves every field null, for code that fills the order through its setters.
     */
    public MyOrderBean() {
    }

    /** An order known only by its id (the order actions also need its type). */
    public MyOrderBean(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getRealprice() {
        return realprice;
    }

    public void setRealprice(String realprice) {
        this.realprice = realprice;
    }

    public String getPrepeice() {
        return prepeice;
    }

    public void setPrepeice(String prepeice) {
        this.prepeice = prepeice;
    }

    public String getIstoother() {
        return istoother;
    }

    public void setIstoother(String istoother) {
        this.istoother = istoother;
    }

    public String getEstimateSenddate() {
        return estimateSenddate;
    }

    public void setEstimateSenddate(String estimateSenddate) {
        this.estimateSenddate = estimateSenddate;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public List<OrderItemBean> getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(List<OrderItemBean> orderItem) {
        this.orderItem = orderItem;
    }

    /**
     * Static, so serializing an item does not pull in an enclosing order. It declares no
     * serialVersionUID, so Java derives one from the class's fields, and changing the fields
     * changes that number.
     */
    public static class OrderItemBean implements Serializable {
        /**
         * productid and bakproductid are two separate ids; nothing here fills one from the other.
         */
        private String productid;
        private String bakproductid;
        private String name;
        private String img;
        /**
         * unitprice and count are text, so a line total has to be parsed and multiplied by the
         * caller; for example, "2.5" and "3" give 7.5.
         */
        private String unitprice;
        private String count;
        private String buyinfoName;
        /**
         * beginTime and endTime are plain text, unparsed and unchecked against each other.
         */
        private String beginTime;
        private String endTime;

        public String getProductid() {
            return productid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public String getBakproductid() {
            return bakproductid;
        }

        public void setBakproductid(String bakproductid) {
            this.bakproductid = bakproductid;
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

        public String getUnitprice() {
            return unitprice;
        }

        public void setUnitprice(String unitprice) {
            this.unitprice = unitprice;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getBuyinfoName() {
            return buyinfoName;
        }

        public void setBuyinfoName(String buyinfoName) {
            this.buyinfoName = buyinfoName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
