/*
 * Holds what is gathered for one product's comment: its ids, three ratings as text, the typed
 * content and the photos. imgurlArr and imgurl are separate fields, and nothing in this class
 * turns one into the other, so imgurl changes only through setImgurl.
 */
package com.syrator.forestqd.mine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment on one ordered product, sent as part of a JSON array.
 */
public class CommentProductBean {
    private String productId;
    private String orderId;
    private String orderType;
    private String productImgurl;
    private String imgurl; // comma-separated URLs of the uploaded photos, or the product image
    /**
     * score, servicescore and logisticsscore are three independent ratings kept as text; nothing
     * here limits their range.
     */
    private String score;
    private String servicescore;
    private String logisticsscore;
    private String content; // the comment text typed for this product
    /**
     * Starts as an empty list, so getImgurlArr returns a list callers can add to without a null
     * check, unless setImgurlArr has stored null.
     */
    private List<String> imgurlArr = new ArrayList<>(); // local paths of the photos picked for upload

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getProductImgurl() {
        return productImgurl;
    }

    public void setProductImgurl(String productImgurl) {
        this.productImgurl = productImgurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getServicescore() {
        return servicescore;
    }

    public void setServicescore(String servicescore) {
        this.servicescore = servicescore;
    }

    public String getLogisticsscore() {
        return logisticsscore;
    }

    public void setLogisticsscore(String logisticsscore) {
        this.logisticsscore = logisticsscore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the bean's own list, not a copy, so paths added to it stay in this bean.
     */
    public List<String> getImgurlArr() {
        return imgurlArr;
    }

    public void setImgurlArr(List<String> imgurlArr) {
        this.imgurlArr = imgurlArr;
    }
}
