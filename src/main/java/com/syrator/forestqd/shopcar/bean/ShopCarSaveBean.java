/*
 * Holds an account name with its cart items; the setter keeps the list reference it is given, null
 * included, without copying it.
 */
package com.syrator.forestqd.shopcar.bean;

import java.util.List;

/**
 * A user's saved cart, keyed by the account name.
 */
public class ShopCarSaveBean {
    private String name;
    private List<ShopCarBean> shopCarBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShopCarBean> getShopCarBeans() {
        return shopCarBeans;
    }

    public void setShopCarBeans(List<ShopCarBean> shopCarBeans) {
        this.shopCarBeans = shopCarBeans;
    }
}
