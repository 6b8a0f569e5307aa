/*
 * Holds a list of ShopCarBean under one property, reached through a plain getter and setter.
 */
package com.syrator.forest.shopcar.bean;

import java.util.List;

public class ShopCarListBean {

    private List<ShopCarBean> shopCarListBeans;

    public List<ShopCarBean> getShopCarListBeans() {
        return shopCarListBeans;
    }

    public void setShopCarListBeans(List<ShopCarBean> shopCarListBeans) {
        this.shopCarListBeans = shopCarListBeans;
    }
}
