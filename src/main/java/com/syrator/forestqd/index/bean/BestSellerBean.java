/*
 * Plain holder whose fields are all Strings set through their setters and returned as stored, with
 * no fallback logic inside the class. The choice among alternative names happens in the adapters:
 * GiftRecAdapter, for one, resolves its id, name and picture from these fields in its own fixed
 * order.
 */
package com.syrator.forestqd.index.bean;

/**
 * One recommended item (best sellers, "see also" lists). The lists that carry it come from
 * several endpoints, so the id, name and picture each arrive under one of several names; the
 * adapters take the first one that is set.
 */
public class BestSellerBean {
    /**
     * GiftRecAdapter tries dataId first and falls back to id when StringUtil.isEmpty holds for
     * dataId.
     */
    private String id;
    private String dataId;
    private String product_id;
    private String productid;
    private String productId;
    private String dataType;
    /**
     * For the card name GiftRecAdapter tests dataName for null only, so an empty dataName still
     * takes the place of name.
     */
    private String dataName;
    private String name;
    private String productname;
    /**
     * Picture order in GiftRecAdapter is dataPoster, then poster, then reportimage, each checked
     * only for null; with all three null the card loads an empty URL.
     */
    private String dataPoster;
    private String poster;
    private String reportimage;
    /**
     * Kept as text; this class does no parsing, so a value such as "19.90" keeps its trailing
     * zero.
     */
    private String price;
    private String favorablePrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getDataPoster() {
        return dataPoster;
    }

    public void setDataPoster(String dataPoster) {
        this.dataPoster = dataPoster;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getReportimage() {
        return reportimage;
    }

    public void setReportimage(String reportimage) {
        this.reportimage = reportimage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFavorablePrice() {
        return favorablePrice;
    }

    public void setFavorablePrice(String favorablePrice) {
        this.favorablePrice = favorablePrice;
    }
}
