package com.syrator.forestqd.index;

/**
 * One page of an image carousel (MyAdGallery). id is the 1-based position of the page. imageUrl is
 * the picture's address, or a drawable resource id written as text for the local ads. Screens that
 * build a page from an advertisement put the advertisement's type into title and its target page
 * into refUrl.
 */
public class AdBean {
    private int id;
    private String title;
    private String imageUrl;
    private String refUrl;
    private String iscustom;
    private String ID;
    private String connectProductType;
    private String name;

    public AdBean(int id, String title, String imageUrl, String refUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.refUrl = refUrl;
    }

    /**
     * iscustom "0" means the advertisement's page is built from ID; otherwise refUrl is its page.
     */
    public AdBean(int id, String title, String imageUrl, String refUrl, String iscustom, String ID) {
        this(id, title, imageUrl, refUrl);
        this.iscustom = iscustom;
        this.ID = ID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    public String getIscustom() {
        return iscustom;
    }

    public void setIscustom(String iscustom) {
        this.iscustom = iscustom;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getConnectProductType() {
        return connectProductType;
    }

    public void setConnectProductType(String connectProductType) {
        this.connectProductType = connectProductType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
