/*
 * Plain data holder for one wallet record. It has seven String fields, each with a getter and a
 * setter and no checks. The price and both time fields are kept as unparsed text, so callers
 * format, sort or compare them themselves.
 */
package com.syrator.forestqd.mine.wallet;

/**
 * One record of the wallet's charge or consumption lists.
 */
public class ConsumeRecodeBean {
    /**
     * Getter names follow these field spellings as written, for example getID for ID.
     */
    private String ID;
    private String consumptionCode;
    private String mode;
    private String pattern;
    /**
     * The price is stored as text. Any total or comparison must parse it first.
     */
    private String price;
    private String createtime;
    private String dates;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getConsumptionCode() {
        return consumptionCode;
    }

    public void setConsumptionCode(String consumptionCode) {
        this.consumptionCode = consumptionCode;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }
}
