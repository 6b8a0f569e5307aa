/*
 * Holds the answer to a campaign order as three plain properties read and written through
 * accessors.
 */
package com.syrator.forestqd.find.bean;

/**
 * Answer to a campaign order. state "2" means the order was placed.
 */
public class OrderCampaginBean {
    private String state;
    private String ordercode;
    /**
     * Unlike the string fields, amount is a primitive double, so it reads 0.0 until set rather
     * than null.
     */
    private double amount;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
