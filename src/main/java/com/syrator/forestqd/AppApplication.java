package com.syrator.forestqd;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.bean.AppIconBean;
import com.syrator.forestqd.mine.bean.AddressListBean;
import com.syrator.forestqd.mine.bean.UserInfoBean;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.shopcar.bean.ShopCarListBean;
import com.syrator.forestqd.shopcar.bean.ShopCarSaveBean;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.Helper;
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
    /**
     * Static, so screens can write AppApplication.config as well as getInstance().config. It is
     * set in onCreate.
     */
    public static Config config;

    /**
     * Package name of the app's screens, used to build class names such as
     * APP_PACK_NAME + ".index.HealthActivity".
     */
    public static final String APP_PACK_NAME = "com.syrator.forestqd";
    /**
     * Sent as APP_CODE on shared pages.
     */
    public static final String APP_TYPE = "forestqd";
    /**
     * 客服电话
     */
    public static final String PHONE = "155500001234";

    /**
     * The account (phone number) of the logged-in user. The saved carts are kept per account.
     */
    public static String account;
    public static UserInfoBean userInfoBean;
    /**
     * The default delivery address, or null while none is known.
     */
    public static AddressListBean addressListBean;
    public static AppIconBean appIconBean;
    /**
     * Unread message count shown on the message badges.
     */
    public static int msgNum = 0;
    /**
     * Area filter sent with area-dependent lists. Empty means no filter.
     */
    public static String areaId = "";
    /**
     * Newest version name reported by the server.
     */
    public static String VERSION_NET = "";
    /**
     * Banner images of the pre-sale and plant entries on the home page.
     */
    public static String PRE_SALE_IMGURL;
    public static String PLANT;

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

    /**
     * The send (gift) cart and the part of it chosen for the current order, next to shopCarBeans
     * and shopCarBeansBuy for the buy cart.
     */
    private static List<ShopCarBean> sendCarBeans = new ArrayList<ShopCarBean>();
    private static List<ShopCarBean> sendCarBeansBuy = new ArrayList<ShopCarBean>();

    /**
     * Every account's saved carts, as stored under "shopCarBeans_List" and
     * "SendshopCarBeans_List". initCar picks the logged-in account's entry.
     */
    public static List<ShopCarSaveBean> shopCarBeansBuyList = new ArrayList<ShopCarSaveBean>();
    public static List<ShopCarSaveBean> sendCarBeansBuyList = new ArrayList<ShopCarSaveBean>();

    public static int type = 0;


    public static String totalPrice ;

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * The stored city name, or "" before a location fix or a pick has stored one.
     */
    public String getAreaName() {
        return config.getString("areaName", "");
    }

    public void setAreaName(String name) {
        areaName = name;
        config.putString("areaName", name == null ? "" : name);
    }

    public static List<ShopCarBean> getSendCarBeans() {
        return sendCarBeans;
    }

    public static List<ShopCarBean> getSendCarBeansBuy() {
        return sendCarBeansBuy;
    }

    /**
     * Number of product lines in the buy cart.
     */
    public static int getShopCarBeansSize() {
        return countProducts(shopCarBeans);
    }

    /**
     * Number of product lines in the send cart.
     */
    public static int getSendCarBeansSize() {
        return countProducts(sendCarBeans);
    }

    private static int countProducts(List<ShopCarBean> cars) {
        int num = 0;
        for (ShopCarBean car : cars) {
            num += car.getProductBeanList().size();
        }
        return num;
    }

    /**
     * Called after a login: loads every account's saved carts and makes the logged-in account's
     * buy and send carts current. An account with nothing saved starts with empty carts. The
     * chosen (to-order) lists are cleared. When account is not known yet (a login restored from
     * the saved token), the profile's mobile, which is the login name, is used.
     */
    public static void initCar() {
        if (account == null && userInfoBean != null && userInfoBean.getReturnValue() != null) {
            account = userInfoBean.getReturnValue().getMobile();
        }
        shopCarBeansBuyList = readSaved("shopCarBeans_List");
        sendCarBeansBuyList = readSaved("SendshopCarBeans_List");
        shopCarBeans = carOf(shopCarBeansBuyList);
        sendCarBeans = carOf(sendCarBeansBuyList);
        shopCarBeansBuy.clear();
        sendCarBeansBuy.clear();
    }

    private static List<ShopCarSaveBean> readSaved(String key) {
        List<ShopCarSaveBean> list = null;
        String str = config.getString(key, "");
        if (str.length() != 0) {
            list = JSON.parseArray(str, ShopCarSaveBean.class);
        }
        return list == null ? new ArrayList<ShopCarSaveBean>() : list;
    }

    private static List<ShopCarBean> carOf(List<ShopCarSaveBean> saved) {
        for (ShopCarSaveBean bean : saved) {
            if (account != null && account.equals(bean.getName())) {
                if (bean.getShopCarBeans() == null) {
                    bean.setShopCarBeans(new ArrayList<ShopCarBean>());
                }
                return bean.getShopCarBeans();
            }
        }
        return new ArrayList<ShopCarBean>();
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
