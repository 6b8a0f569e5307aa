package com.syrator.forest.testclass.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One order waiting for payment, as a row of AdapterWaitPay: its choice flags and its items.
 * isCancel is set when the order was checked as a whole, so unchecking it clears its items too.
 */
public class WaitPayBean {
    public boolean isChoice;
    public boolean isCancel;
    public List<WaitPayBeanSon> waitPayBeanSons = new ArrayList<>();
}
