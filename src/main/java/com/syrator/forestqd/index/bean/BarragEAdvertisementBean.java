package com.syrator.forestqd.index.bean;

/**
 * The floating advertisement of the home page: its picture and the page it opens.
 */
public class BarragEAdvertisementBean {
    private String pic;
    private String address;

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
}
