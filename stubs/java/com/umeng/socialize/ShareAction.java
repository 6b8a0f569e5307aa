// Stand-in for the Umeng social share SDK (com.umeng.socialize), written from the app's calls; no platform is reached.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Collects a share (text, title, link, picture, platform) and sends it. This build has no share
 * platform SDK (WeChat, QQ), so share() sends nothing and reports to the callback, at once, an
 * error saying that the platform is not available.
 */
public class ShareAction {

    private final Activity mActivity;
    private String mText;
    private String mTitle;
    private String mTargetUrl;
    private UMImage mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mCallback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public void share() {
        if (mCallback != null) {
            mCallback.onError(mPlatform, new UnsupportedOperationException(
                    "sharing to " + mPlatform + " is not available in this build"));
        }
    }
}
