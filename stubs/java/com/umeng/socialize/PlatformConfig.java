// Stand-in for the Umeng social share SDK (com.umeng.socialize), written from the app's calls; no platform is reached.
package com.umeng.socialize;

/** Holds the platform keys the app registers at start. */
public class PlatformConfig {

    private static String sWeixinAppId;
    private static String sWeixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }
}
