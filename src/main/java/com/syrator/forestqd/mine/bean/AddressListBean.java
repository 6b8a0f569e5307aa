/*
 * Holds one address as plain text fields, each with a getter and setter that pass the value
 * through unchanged; nothing is checked or derived, so every field is null until it is set.
 */
package com.syrator.forestqd.mine.bean;

/**
 * One delivery address of the user.
 */
public class AddressListBean {

    /**
     * The id is kept as a String, not a number, so compare two ids with equals rather than ==.
     */
    private String addressId;
    private String name;
    private String mobile;
    /**
     * Province, city and county are three separate fields, and allAdress is stored on its own, so
     * setting any of these does not update allAdress.
     */
    private String provincename;
    private String cityname;
    private String countyname;
    /**
     * The street and house part, after the county.
     */
    private String town;
    /**
     * The whole address as one text.
     */
    private String allAdress;
    /**
     * "1" for the default address.
     */
    private String defaultAdress;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCountyname() {
        return countyname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getAllAdress() {
        return allAdress;
    }

    public void setAllAdress(String allAdress) {
        this.allAdress = allAdress;
    }

    /**
     * Returns the text exactly as set; writing "1".equals(getDefaultAdress()) treats a null value
     * as not default instead of throwing.
     */
    public String getDefaultAdress() {
        return defaultAdress;
    }

    public void setDefaultAdress(String defaultAdress) {
        this.defaultAdress = defaultAdress;
    }
}
