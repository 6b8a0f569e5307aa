/*
 * Turns a dialog supplied by the caller into a spinner overlay and closes it again.
 * showRoundProcessDialog returns at once for a null or already showing dialog, so overlapping
 * requests do not rebuild it; dismissDialog is its counterpart and ignores dialogs that are not
 * showing. The view is built in code by createProgressView, with sizes taken from the screen
 * density.
 */
package com.syrator.forestqd.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The waiting indicator shown while a request runs: the caller's dialog turned into a round
 * spinner on a dark rounded square.
 */
public class DialogHelper {

    public static void showRoundProcessDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The view is created from the dialog's own context, so it takes on the dialog's theme.
        dialog.setContentView(createProgressView(dialog.getContext()));
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the rounded square visible, without the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Wrapping the content shrinks the window to the square instead of the default dialog
            // width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Same as showRoundProcessDialog(dialog); the context is the screen the dialog belongs to.
     */
    public static void showRoundProcessDialog(Context context, Dialog dialog) {
        showRoundProcessDialog(dialog);
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static FrameLayout createProgressView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 2.0 the square is 160 px with 20 px corners and the spinner is 80
        // px.
        int size = (int) (80 * density);
        FrameLayout frame = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is about 80 percent opaque, so the screen shows faintly through the square.
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        frame.setBackground(background);
        frame.setMinimumWidth(size);
        frame.setMinimumHeight(size);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int barSize = (int) (40 * density);
        frame.addView(progressBar, new FrameLayout.LayoutParams(barSize, barSize, Gravity.CENTER));
        frame.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return frame;
    }
}
