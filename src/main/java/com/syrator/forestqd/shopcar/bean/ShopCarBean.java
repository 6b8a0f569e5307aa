/*
 * Models a shopping cart grouped by shop: each ShopCarBean is one shop with its id, name,
 * selection and cancel flags and a list of ProductBean items, and each ProductBean holds one
 * item's ids, display data, price, quantities, type codes and flags. Both list getters create and
 * store an empty ArrayList when the field is null, so callers can read or add to them without a
 * null check, and additions persist because the field itself is returned. Everything else is plain
 * state with defaults set at declaration, and no method computes totals or holds a quantity
 * against max.
 */
package com.syrator.forestqd.shopcar.bean;

import java.util.ArrayList;
import java.util.List;

public class ShopCarBean {

    /**
     * Both flags start false, so a newly built shop group is neither cancelled nor marked as an
     * add-on purchase until a setter says so.
     */
    private boolean isCancel = false;
    private boolean isAddShopbuy = false;
    private String shopId;
    private List<ProductBean> productBeanList;
    private String name;
    private boolean isChoice;

    public boolean isAddShopbuy() {
        return isAddShopbuy;
    }

    public void setIsAddShopbuy(boolean addShopbuy) {
        isAddShopbuy = addShopbuy;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }


    public boolean isCancel() {
        return isCancel;
    }

    public void setIsCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public List<ProductBean> getProductBeanList() {
        // Lazy creation also covers a null passed to setProductBeanList: after
        // setProductBeanList(null), the next call stores and returns a fresh empty list, so this
        // getter never returns null.
        if (productBeanList == null) {
            productBeanList=new ArrayList<ProductBean>();
        }
        return productBeanList;
    }

    public void setProductBeanList(List<ProductBean> productBeanList) {
        // The caller's list is stored as is, so later changes the caller makes to that list are
        // seen through getProductBeanList.
        this.productBeanList = productBeanList;
    }

    /**
     * Static, so items can be created without a ShopCarBean; its shopId is separate from the
     * enclosing group's shopId and nothing here keeps the two equal.
     */
    public static class ProductBean {


        private String shopId;//商铺id
        private String categoryId;//品类id
        private String saleId;//销售id
        private String productId;//商品ID
        private String img;//图片
        private String name;//产品名称
        /**
         * Price is a float and the quantities are ints, all starting at 0, so an unfilled item
         * reads as costing nothing, with nothing bought and no maximum.
         */
        private float price = 0;//价格
        private int num = 0;//购买数量
        private int max = 0;//销售最多数量
        private int ornum = 0;
        /**
         * 商品类型 0==物流商品  1==虚拟商品(电子卡)
         */
        private String strProductType;
        private String strProductTypeCar;
        /**
         * 0  ==原价或特价商品
         * 1  ==秒杀商品
         * 2  ==团购商品
         * <p>
         * 表示当前商品的销售类型
         */
        private String preSaleType = "0";
        /**
         * 是否被选中加入购物车
         */
        private boolean isChoice = false;
        /**
         * 是否有效
         */
        private boolean isUseful = true;
        /**
         * 该商品是否可以进行促销活动
         * false == 不能  true == 能
         */
        private boolean isSaleUse = true;
        /**
         * fatherId is an int and so reads 0, not null, when never set.
         */
        private boolean isAddBuy = false;
        private int fatherId;

        /**
         * 在购物车中进行分组显示
         * 0 == 邮购
         * 除了 0 和 200 其他都和订单页的显示相同
         * 200 == 特价
         */
        private List<Integer> saleTypeSelects;

        public boolean isSaleUse() {
            return isSaleUse;
        }

        public void setSaleUse(boolean saleUse) {
            isSaleUse = saleUse;
        }

        public List<Integer> getSaleTypeSelects() {
            // Same lazy creation as getProductBeanList: a null field, including one set to null,
            // becomes an empty list that is stored and returned.
            if (saleTypeSelects == null) {
                saleTypeSelects = new ArrayList<Integer>();
            }
            return saleTypeSelects;
        }

        public void setSaleTypeSelects(List<Integer> saleTypeSelects) {
            this.saleTypeSelects = saleTypeSelects;
        }

        public int getOrnum() {
            return ornum;
        }

        public void setOrnum(int ornum) {
            this.ornum = ornum;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getPreSaleType() {
            return preSaleType;
        }

        public void setPreSaleType(String preSaleType) {
            this.preSaleType = preSaleType;
        }

        public boolean isUseful() {
            return isUseful;
        }

        public void setIsUseful(boolean useful) {
            isUseful = useful;
        }

        public boolean isAddBuy() {
            return isAddBuy;
        }

        public void setIsAddBuy(boolean addBuy) {
            isAddBuy = addBuy;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getSaleId() {
            return saleId;
        }

        public void setSaleId(String saleId) {
            this.saleId = saleId;
        }

        public String getStrProductTypeCar() {
            return strProductTypeCar;
        }

        public void setStrProductTypeCar(String strProductTypeCar) {
            this.strProductTypeCar = strProductTypeCar;
        }

        public String getStrProductType() {
            return strProductType;
        }

        public void setStrProductType(String strProductType) {
            this.strProductType = strProductType;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            // Stored as given, with no check against max or against zero here.
            this.num = num;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public boolean isChoice() {
            return isChoice;
        }

        public void setIsChoice(boolean isChoice) {
            this.isChoice = isChoice;
        }

        public int getFatherId() {
            return fatherId;
        }

        public void setFatherId(int fatherId) {
            this.fatherId = fatherId;
        }
    }
}
