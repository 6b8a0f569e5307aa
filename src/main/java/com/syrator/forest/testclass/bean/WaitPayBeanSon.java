package com.syrator.forest.testclass.bean;

/**
 * One item of a WaitPayBean order. fatherId is the index of its order in the adapter's list.
 */
public class WaitPayBeanSon {
    public boolean isChoice;
    public int fatherId;
}
