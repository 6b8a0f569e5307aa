/*
 * Holds one gift's display data and the ids and codes of its exchange as eleven private String
 * fields, each read and written only through its own getter and setter pair. Nothing is checked,
 * converted or defaulted, so a field that was never set or was missing from the JSON stays null,
 * and price and sales arrive as text with any number formatting left to the screen that shows
 * them.
 */
package com.syrator.forestqd.index.platformact;

/**
 * A gift that can be exchanged with a code. The same class carries the exchange
 * request (addressId, giftId, redeemCode) sent as JSON.
 */
public class ExchangeGoodBean {
    /**
     * No constructor is declared, so the implicit no-argument one is the only way to create an
     * instance, and every field starts as null.
     */
    private String productId;
    private String name;
    private String img;
    private String reportimage;
    private String buyinfoName;
    /**
     * Kept as a String, so a caller that sorts or adds prices has to parse them first.
     */
    private String favorablePrice;
    private String sales;
    private String addressId;
    private String extractionCode;
    private String giftId;
    private String redeemCode;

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

    public String getReportimage() {
        return reportimage;
    }

    public void setReportimage(String reportimage) {
        this.reportimage = reportimage;
    }

    public String getBuyinfoName() {
        return buyinfoName;
    }

    public void setBuyinfoName(String buyinfoName) {
        this.buyinfoName = buyinfoName;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getExtractionCode() {
        return extractionCode;
    }

    public void setExtractionCode(String extractionCode) {
        this.extractionCode = extractionCode;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }
}
