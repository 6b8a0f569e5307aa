package com.syrator.forestqd.bean;

/**
 * The newest app version the server knows.
 */
public class VersionBean {
    private String editionCode;

    public String getEditionCode() {
        return editionCode;
    }

    public void setEditionCode(String editionCode) {
        this.editionCode = editionCode;
    }
}
