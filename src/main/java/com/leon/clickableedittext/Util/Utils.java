package com.leon.clickableedittext.Util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * Helpers of ClearableEditText.
 */
public class Utils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when the field holds no text.
     */
    public static boolean isEmpty(EditText editText) {
        return editText.getText() == null || editText.getText().length() == 0;
    }

    /**
     * A copy of drawable drawn at width x height pixels; its intrinsic size is that size. Null
     * stays null.
     */
    public static Drawable zoomDrawable(Drawable drawable, int width, int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return drawable;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        BitmapDrawable zoomed = new BitmapDrawable(Resources.getSystem(), bitmap);
        zoomed.setTargetDensity(bitmap.getDensity());
        return zoomed;
    }
}
