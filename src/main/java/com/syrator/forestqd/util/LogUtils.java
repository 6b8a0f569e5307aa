package com.syrator.forestqd.util;

import android.util.Log;

/**
 * Logging for the app's own messages.
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
