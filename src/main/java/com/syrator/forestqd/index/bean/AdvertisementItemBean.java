/*
 * Plain data holder for one advertisement: every field is a String, null until its setter runs,
 * and each getter returns the value as stored, with no parsing or defaults.
 */
package com.syrator.forestqd.index.bean;

/**
 * One advertisement from the advertisement list. type, iscustom and connectProductType are
 * codes sent as text ("0", "1", ...), compared with equals by the screens.
 */
public class AdvertisementItemBean {
    /**
     * Kept as a String like the other fields, so an id such as "105" is never parsed to a number
     * here.
     */
    private String ID;
    private String type;
    private String pic;
    private String address;
    private String iscustom;
    private String connectProductType;
    private String adName;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIscustom() {
        return iscustom;
    }

    public void setIscustom(String iscustom) {
        this.iscustom = iscustom;
    }

    /**
     * Returned as stored; comparing it with a code needs equals on the string, and a value never
     * set stays null.
     */
    public String getConnectProductType() {
        return connectProductType;
    }

    public void setConnectProductType(String connectProductType) {
        this.connectProductType = connectProductType;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
