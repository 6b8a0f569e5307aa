/*
 * Holds the details of one refund as plain string properties, each with a getter and a setter that
 * return and store the value unchanged. Nothing is parsed, validated or derived here, so every
 * field holds whatever text the caller last set, and an unset field stays null.
 */
package com.syrator.forestqd.mine.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance travel as one Intent or Bundle extra, which
 * works because every field is a String.
 */
public class ReturnMoneyDetail implements Serializable {

    /**
     * Amounts and dates are kept as text too, so callers must parse them before doing arithmetic
     * or comparing dates.
     */
    private String status;
    private String refundResult;
    private String refundPrice;
    private String refundApplyDate;
    private String serviceTel;
    private String refundType;
    private String refundHadleDate;
    private String refundDate;
    private String shopName;
    private String payType;
    private String acpayPrice;
    private String orderId;
    private String hadlePrice;
    private String refundCode;

    public String getStatus() {
        return status;
    }

    /**
     * Setters keep the value as given with no check, so null or empty text is stored as is.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefundResult() {
        return refundResult;
    }

    public void setRefundResult(String refundResult) {
        this.refundResult = refundResult;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public String getRefundApplyDate() {
        return refundApplyDate;
    }

    public void setRefundApplyDate(String refundApplyDate) {
        this.refundApplyDate = refundApplyDate;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundHadleDate() {
        return refundHadleDate;
    }

    public void setRefundHadleDate(String refundHadleDate) {
        this.refundHadleDate = refundHadleDate;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getAcpayPrice() {
        return acpayPrice;
    }

    public void setAcpayPrice(String acpayPrice) {
        this.acpayPrice = acpayPrice;
    }

    public String getHadlePrice() {
        return hadlePrice;
    }

    public void setHadlePrice(String hadlePrice) {
        this.hadlePrice = hadlePrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }
}
