package com.syrator.forestqd.index.bean;

/**
 * Answer to a plant order: state "2" means the order can be paid; any other state is an
 * index into the screen's error texts.
 */
public class PlantOrder {
    private String code;
    private String state;
    private String amount;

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
}
