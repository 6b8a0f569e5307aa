/*
 * Wraps a list of T in one returnValue field; by erasure the object itself does not record what T
 * was.
 */
package com.syrator.forestqd.index.bean;

import java.util.List;

public class ReturnValueBean<T> {
    private List<T> returnValue;

    public List<T> getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(List<T> returnValue) {
        this.returnValue = returnValue;
    }
}
