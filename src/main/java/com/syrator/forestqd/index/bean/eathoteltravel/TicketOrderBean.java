/*
 * Carries the result of an order as text fields, set and read through plain accessors with no
 * checks.
 */
package com.syrator.forestqd.index.bean.eathoteltravel;

/**
 * Answer to a ticket or meal order. error is set when the order was refused.
 */
public class TicketOrderBean {
    private String code;
    private String state;
    private String amount;
    private String price;
    /**
     * Nothing here links error to code or state, so each field must be read on its own.
     */
    private String error;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
