package com.syrator.forestqd.testclass.bean;

/**
 * Test item of the testclass adapters.
 */
public class ModelBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
