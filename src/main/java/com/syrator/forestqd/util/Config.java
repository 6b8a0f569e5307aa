package com.syrator.forestqd.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings kept in the app's SharedPreferences (token, auto-login flag, login time, carts ...),
 * plus the process-wide values of the logged-in user.
 */
public class Config {

    private static final String PREFS_NAME = "forest_config";

    /**
     * Bundle key under which the user info JSON is passed between screens.
     */
    public static final String USER_INFO = "user_info";

    /**
     * The session token sent as the "token" header. Restored from the saved "token" when the
     * instance is created, and set again by each login.
     */
    public static String TOKEN = "";
    public static String headUrl;
    public static String userName;
    public static String userAccount;

    /**
     * Spinner entries of the sort bars. Position 0 is the field name, 1 and 2 the two directions.
     */
    public static List<String> listPrice = new ArrayList<String>(Arrays.asList("价格", "价格从低到高", "价格从高到低"));
    public static List<String> listSale = new ArrayList<String>(Arrays.asList("销量", "销量从低到高", "销量从高到低"));
    public static List<String> listTime = new ArrayList<String>(Arrays.asList("时间", "时间从早到晚", "时间从晚到早"));
    public static List<String> listComment = new ArrayList<String>(Arrays.asList("评论", "评论从少到多", "评论从多到少"));

    private static Config instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private Config(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        TOKEN = preferences.getString("token", "");
    }

    /**
     * One instance per application; a new application object (as each test run under Robolectric
     * creates) gets a new one.
     */
    public static synchronized Config getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new Config(appContext);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
