/*
 * Pairs a dictionary id with its display name for an information category; both are plain strings
 * read and written through accessors.
 */
package com.syrator.forestqd.find.bean;

/**
 * 信息分类
 */
public class InfoTypeBean {
    private String DictID;
    private String DictCName;

    public String getDictID() {
        return DictID;
    }

    public void setDictID(String dictID) {
        DictID = dictID;
    }

    public String getDictCName() {
        return DictCName;
    }

    public void setDictCName(String dictCName) {
        DictCName = dictCName;
    }
}
