package com.syrator.forestqd.newstruct;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Makes view unclickable for delayMillis, so a quick second tap does not repeat the action.
     */
    public static void setDelayedClickable(final View view, long delayMillis) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, delayMillis);
    }
}
