// Stand-in for the Umeng social share SDK (com.umeng.socialize), written from the app's calls; no platform is reached.
package com.umeng.socialize.bean;

/** The share targets the app offers. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
