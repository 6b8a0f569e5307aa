/*
 * Carries one campaign order as thirteen text fields, each with a plain getter and setter; no
 * value is parsed, checked or derived from another, and each stays null until set.
 */
package com.syrator.forestqd.mine.bean;

/**
 * One campaign order of the user's campaign order list.
 */
public class CampaginOrderBean {
    /**
     * orderid and code are kept apart; nothing here derives one from the other.
     */
    private String orderid;
    private String code;
    private String ordertype;
    private String status;
    private String title;
    private String poster;
    /**
     * price and realprice are separate texts; realprice is not computed here from price and
     * productcount, so each must be set on its own.
     */
    private String price;
    /**
     * productcount is text, so it must be parsed before any arithmetic; Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String productcount;
    private String realprice;
    /**
     * startTime and endTime are stored as given, unparsed, and nothing here checks that one comes
     * before the other.
     */
    private String startTime;
    private String endTime;
    private String shopid;
    private String shopname;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getProductcount() {
        return productcount;
    }

    public void setProductcount(String productcount) {
        this.productcount = productcount;
    }

    public String getRealprice() {
        return realprice;
    }

    public void setRealprice(String realprice) {
        this.realprice = realprice;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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
}
