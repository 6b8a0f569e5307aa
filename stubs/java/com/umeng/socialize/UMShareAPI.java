// Stand-in for the Umeng social share SDK (com.umeng.socialize), written from the app's calls; no platform is reached.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Entry to the share service. Platform SDKs would report their results through
 * onActivityResult; this build starts none, so there is never a pending share to finish.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Hands an activity result to the platform that asked for it; none is waiting here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
