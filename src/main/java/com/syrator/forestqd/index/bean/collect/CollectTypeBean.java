package com.syrator.forestqd.index.bean.collect;

/**
 * One crowdfunding project type (API.COLLECT_TYPE), the entries of CollectActivity's type spinner.
 */
public class CollectTypeBean {
    private String ID;
    private String name;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
