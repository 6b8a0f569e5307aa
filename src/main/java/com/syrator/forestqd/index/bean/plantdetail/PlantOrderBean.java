package com.syrator.forestqd.index.bean.plantdetail;

/**
 * Answer to a plant order: the order number and the amount to pay.
 */
public class PlantOrderBean {
    private String code;
    private double amount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
