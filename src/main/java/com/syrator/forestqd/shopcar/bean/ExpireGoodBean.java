package com.syrator.forestqd.shopcar.bean;

/**
 * Cart item the server reports as changed: state "1" sold out, "-1" deleted,
 * "2" its attributes changed.
 */
public class ExpireGoodBean {
    private String productId;
    private String saleId;
    private String state;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
