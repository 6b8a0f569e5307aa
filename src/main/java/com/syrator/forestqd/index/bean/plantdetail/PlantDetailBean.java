package com.syrator.forestqd.index.bean.plantdetail;

/**
 * The whole answer of the plant detail request; returnValue holds the detail.
 */
public class PlantDetailBean {
    private PlantInfoBean returnValue;

    public PlantInfoBean getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(PlantInfoBean returnValue) {
        this.returnValue = returnValue;
    }
}
