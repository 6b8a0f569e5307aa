// Stand-in for the Umeng social share SDK (com.umeng.socialize), written from the app's calls; no platform is reached.
package com.umeng.socialize.media;

import android.content.Context;

/** The picture of a share: an app resource or an image URL. */
public class UMImage {

    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResId = 0;
        mUrl = url;
    }
}
