package com.syrator.forestqd.index.bean.eathoteltravel;

/**
 * Detail of one ticket: info is the text shown in the ticket detail dialog.
 */
public class SpotTicketDetailBean {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
