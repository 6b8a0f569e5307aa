/*
 * Wraps the cart's list of ShopCarBean shop groups; unlike ShopCarBean's lists, this getter
 * returns null until a list is set.
 */
package com.syrator.forestqd.shopcar.bean;

import java.util.List;

/**
 * 功能描述：购物车最外层实体类
 */
public class ShopCarListBean {
  private List<ShopCarBean> shopCarListBeans;

  public List<ShopCarBean> getShopCarListBeans() {
    return shopCarListBeans;
  }

  public void setShopCarListBeans(List<ShopCarBean> shopCarListBeans) {
    this.shopCarListBeans = shopCarListBeans;
  }
}
