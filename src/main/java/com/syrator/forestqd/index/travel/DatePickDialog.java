/*
 * Plain Dialog subclass whose three constructors only hand the context, theme, cancel flag and
 * cancel listener to Dialog, adding no behavior of its own.
 */
package com.syrator.forestqd.index.travel;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DatePickDialog extends Dialog {
    public DatePickDialog(Context context) {
        super(context);
    }

    public DatePickDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DatePickDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
