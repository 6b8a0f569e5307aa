/*
 * Pairs an ID with a name in two String fields, each null until its setter stores a value
 * unchanged.
 */
package com.syrator.forestqd.index.bean.campaign;

/**
 * A campaign category.
 */
public class CampaginType {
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
