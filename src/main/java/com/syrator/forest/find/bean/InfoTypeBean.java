/*
 * Holds one dictionary entry as an ID string and a display-name string, each exposed through a
 * plain getter and setter.
 */
package com.syrator.forest.find.bean;

public class InfoTypeBean {

    private String DictID;

    private String DictCName;

    public String getDictID() {
        return DictID;
    }

    public void setDictID(String DictID) {
        this.DictID = DictID;
    }

    public String getDictCName() {
        return DictCName;
    }

    public void setDictCName(String DictCName) {
        this.DictCName = DictCName;
    }
}
