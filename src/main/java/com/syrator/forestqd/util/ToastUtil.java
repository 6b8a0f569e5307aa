package com.syrator.forestqd.util;

import android.widget.Toast;

import com.syrator.forestqd.AppApplication;

/**
 * Short toasts on the application context, so a toast can outlive the screen that shows it.
 */
public class ToastUtil {

    public static void showMessage(String message) {
        Toast.makeText(AppApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
