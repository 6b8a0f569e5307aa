/*
 * Plain data holder for one gift order and its product lines. Each field has a getter and a
 * setter, with no logic and no checks. Every value is kept as a String exactly as it was set,
 * including the price, the status and the counts, so callers must parse and format them
 * themselves. The product list is stored by reference and stays null until setProduct is called.
 */
package com.syrator.forestqd.mine.gift;

import java.util.List;

/**
 * A gift the user sent or received, with its products.
 */
public class GiftBean {
    /**
     * The getter and setter names follow these field spellings as written, such as getID,
     * getOrderstatus and getIsreceive. Any code that binds by property name must use those exact
     * names.
     */
    private String ID;
    private String orderId;
    private String orderNo;
    private String orderstatus;
    /**
     * This is a String and not a boolean. It holds whatever text the setter was given, and nothing
     * here reads or compares it.
     */
    private String isreceive;
    private String senderName;
    private String receiverName;
    /**
     * The price is stored as text and never parsed here. Any sum or comparison has to convert it
     * first.
     */
    private String price;
    private String createtime;
    private List<ProductBean> product;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getIsreceive() {
        return isreceive;
    }

    public void setIsreceive(String isreceive) {
        this.isreceive = isreceive;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean. It is null
     * if setProduct was never called.
     */
    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    /**
     * One product line of a gift. The unit price and the count are both Strings, so a line total
     * needs both parsed before multiplying.
     */
    public static class ProductBean {
        private String name;
        private String img;
        private String unitprice;
        private String count;
        private String buyinfoName;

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
    }
}
