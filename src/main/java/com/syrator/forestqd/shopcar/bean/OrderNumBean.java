/*
 * Plain holder of four fields, read and written only through its getters and setters, with no
 * checks or logic between them.
 */
package com.syrator.forestqd.shopcar.bean;

/**
 * Answer to placing an order: the order number to pay and the amount, or an error.
 */
public class OrderNumBean {
    private String error;
    private String ordercodetotal;
    private String giftordercode;
    /**
     * As a primitive double the amount reads 0.0 when never set, so a zero cannot be told apart
     * from a missing value.
     */
    private double totalAmount;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getOrdercodetotal() {
        return ordercodetotal;
    }

    public void setOrdercodetotal(String ordercodetotal) {
        this.ordercodetotal = ordercodetotal;
    }

    public String getGiftordercode() {
        return giftordercode;
    }

    public void setGiftordercode(String giftordercode) {
        this.giftordercode = giftordercode;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
