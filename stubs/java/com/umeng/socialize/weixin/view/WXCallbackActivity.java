// Stand-in for the Umeng social share SDK's WeChat callback screen (com.umeng.socialize.weixin.view), written from the app's calls; no platform is reached.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WeChat opens to hand back a sign-in or share result. Without the WeChat SDK there is
 * no result to pass on, so it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
