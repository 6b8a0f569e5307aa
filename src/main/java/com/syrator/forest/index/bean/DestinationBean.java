package com.syrator.forest.index.bean;

import java.util.List;

/**
 * One area of the two-level area list (API.GET_AREA): a province with its cities under
 * children, or one of those cities (children empty).
 */
public class DestinationBean {
    private String ID;
    private String name;
    private List<DestinationBean> children;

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

    public List<DestinationBean> getChildren() {
        return children;
    }

    public void setChildren(List<DestinationBean> children) {
        this.children = children;
    }
}
