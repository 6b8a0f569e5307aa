/*
 * Plain data holder for an advertisement item, with eleven String fields that are each read and
 * written through a getter and setter. No field is validated or converted. Even values whose names
 * suggest flags or types are kept as raw Strings, so callers must compare and parse them
 * themselves.
 */
package com.syrator.forestqd.index.bean;

/**********************************
 * Title: CenterAdvertisementBean <p/>
 * Description:首页的广告
 **********************************/

public class CenterAdvertisementBean {
    /**
     * Every field starts null and stays null until its setter runs.
     */
    private String ID;

    private String type;

    private String title;

    private String address;

    private String iscustom;

    private String pic;

    private String isAssociatedDate;

    private String associatedDateType;

    private String associatedDateName;

    private String associatedDateId;

    private String recommendType;


    /**
     * The no-argument constructor sets no fields.
     */
    public CenterAdvertisementBean() {
        super();
    }

    public String getID() {
        return ID;
    }

    /**
     * Accepts any string, including null, with no uniqueness check.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returned exactly as stored; the getter does not read this value as a boolean.
     */
    public String getIscustom() {
        return iscustom;
    }

    public void setIscustom(String iscustom) {
        this.iscustom = iscustom;
    }

    /**
     * The stored value is returned unchanged, with no checking of its form.
     */
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Kept as a String, so a caller testing it must compare text rather than a boolean.
     */
    public String getIsAssociatedDate() {
        return isAssociatedDate;
    }

    public void setIsAssociatedDate(String isAssociatedDate) {
        this.isAssociatedDate = isAssociatedDate;
    }

    /**
     * The three associatedDate fields are set and read independently, with no rule here tying them
     * to one another or to isAssociatedDate.
     */
    public String getAssociatedDateType() {
        return associatedDateType;
    }

    public void setAssociatedDateType(String associatedDateType) {
        this.associatedDateType = associatedDateType;
    }

    public String getAssociatedDateName() {
        return associatedDateName;
    }

    public void setAssociatedDateName(String associatedDateName) {
        this.associatedDateName = associatedDateName;
    }

    public String getAssociatedDateId() {
        return associatedDateId;
    }

    public void setAssociatedDateId(String associatedDateId) {
        this.associatedDateId = associatedDateId;
    }

    /**
     * Kept as a raw String, with no fixed set of allowed values.
     */
    public String getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }
}
