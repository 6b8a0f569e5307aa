/*
 * Stores one logistics record (name, code, status, info text and query date), each passed through
 * its getter and setter unchanged.
 */
package com.syrator.forestqd.mine.bean;

/**
 * One logistics record of an order; status indexes the screen's status texts.
 */
public class LogisticBean {
    private String name;
    private String logisticsCode;
    /**
     * Being a primitive int, status is 0, not null, when never set, so it then indexes the first
     * status text; no range is checked here.
     */
    private int status;
    private String logisticsinfo;
    private String querydate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLogisticsinfo() {
        return logisticsinfo;
    }

    public void setLogisticsinfo(String logisticsinfo) {
        this.logisticsinfo = logisticsinfo;
    }

    public String getQuerydate() {
        return querydate;
    }

    public void setQuerydate(String querydate) {
        this.querydate = querydate;
    }
}
