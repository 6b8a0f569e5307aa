package com.syrator.forest;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.syrator.forest.shopcar.bean.ShopCarBean;
import com.syrator.forest.shopcar.bean.ShopCarListBean;
import com.syrator.forest.util.Config;
import com.syrator.forest.util.Helper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state lives in static fields. instance is set in onCreate, so getInstance() returns
 * null before that runs.
 */
public class AppApplication extends Application {
    private static AppApplication instance;
    public Helper helper;
    public Config config;

    // 判断是否登录
    public static boolean isLogin = false;

    public static double log = 120.154775;
    public static double lat = 30.17912;
    public static String areaName = "杭州市";
    public static String areaNameAll = "杭州市";


    public static double log_test = 100.58254782;
    public static double lat_test = 36.31254354;

    public static List<ShopCarBean> shopCarBeans = new ArrayList<ShopCarBean>();

    public static List<ShopCarBean> shopCarBeansBuy = new ArrayList<ShopCarBean>();

    public static int type = 0;


    public static String totalPrice ;

    public static AppApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // 保存Application实例
        instance = this;
        // 获取Helper单例对象
        helper = Helper.getInstance(this);
        // 获取Config单例对象
        config = Config.getInstance(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // This local builder shadows the config field, which already holds the Config instance
        // used by the cart methods below.
        ImageLoaderConfiguration.Builder config =
                new ImageLoaderConfiguration.Builder(this);
        config.threadPriority(Thread.NORM_PRIORITY - 2);

        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb sd卡(本地)缓存的最大值
        // LIFO loads the most recently requested images first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
// Initialize ImageLoader with configuration.

        ImageLoader.getInstance().init(config.build());


    }

    /**
     * Loads the cart saved under "shopcar" and replaces the static shopCarBeans with it, so a list
     * fetched earlier is no longer the current one.
     */
    public List<ShopCarBean> getShopCarBeans() {
        String str = config.getString("shopcar", "");
        ShopCarListBean shopCarListBean = JSON.parseObject(str, ShopCarListBean.class);
        // 尚未保存过购物车时保持当前列表
        if (shopCarListBean == null) {
            return shopCarBeans;
        }
        shopCarBeans = shopCarListBean.getShopCarListBeans();
        return shopCarBeans;
    }

    public void putShopCarBeans() {
        // The value read here is discarded. The save below overwrites the whole stored cart.
        config.getString("shopcar", "");
        ShopCarListBean shopCarListBean = new ShopCarListBean();
        shopCarListBean.setShopCarListBeans(shopCarBeans);
        config.putString("shopcar",JSON.toJSONString(shopCarListBean));
    }


}
