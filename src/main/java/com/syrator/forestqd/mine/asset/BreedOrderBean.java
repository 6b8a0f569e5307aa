/*
 * Plain data holder for one breed order: ids for the order and its program, a status and refund
 * flag, shop name and logo, program image and title, a count, several price fields, two time
 * fields and a code. All sixteen fields are Strings, so any numbers or dates stay in the form
 * received and a caller must parse them before doing arithmetic or comparing. Each field has only
 * a getter and setter with no checks. This fits the property-name bean mapping fastjson uses
 * elsewhere in this package.
 */
package com.syrator.forestqd.mine.asset;

public class BreedOrderBean {

    private String orderId;
    /**
     * A flag kept as text. Nothing here checks or restricts its values.
     */
    private String isrefund;
    private String programId;
    /**
     * Stored verbatim. Interpreting the status is left to whatever reads the bean.
     */
    private String status;
    private String programImg;
    private String shopName;
    private String breedCount;
    private String breedTitle;
    private String shopLogo;
    /**
     * realPrice, prepeice, breedPrice and totalPrice are independent Strings. No relation between
     * them, such as a total equalling count times price, is computed or enforced here.
     */
    private String realPrice;
    private String prepeice;
    /**
     * breedtime and profittime are kept as unparsed text, so their format is whatever the source
     * supplies.
     */
    private String breedtime;
    private String profittime;
    private String breedPrice;
    private String totalPrice;
    /**
     * Stored as given, with no format or length check.
     */
    private String code;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsrefund() {
        return isrefund;
    }

    public void setIsrefund(String isrefund) {
        this.isrefund = isrefund;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProgramImg() {
        return programImg;
    }

    public void setProgramImg(String programImg) {
        this.programImg = programImg;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBreedCount() {
        return breedCount;
    }

    public void setBreedCount(String breedCount) {
        this.breedCount = breedCount;
    }

    public String getBreedTitle() {
        return breedTitle;
    }

    public void setBreedTitle(String breedTitle) {
        this.breedTitle = breedTitle;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getPrepeice() {
        return prepeice;
    }

    public void setPrepeice(String prepeice) {
        this.prepeice = prepeice;
    }

    public String getBreedtime() {
        return breedtime;
    }

    public void setBreedtime(String breedtime) {
        this.breedtime = breedtime;
    }

    public String getProfittime() {
        return profittime;
    }

    public void setProfittime(String profittime) {
        this.profittime = profittime;
    }

    public String getBreedPrice() {
        return breedPrice;
    }

    public void setBreedPrice(String breedPrice) {
        this.breedPrice = breedPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
