/*
 * Converts sizes between dp, px and sp using the display metrics of either the application
 * instance or a given Context. The dp methods scale by densityDpi over the default density and
 * return an unrounded float. The sp methods scale by scaledDensity, round and truncate to int.
 * getWidthDp divides the display width from Helper by density.
 */
package com.syrator.forestqd.newstruct;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.util.Helper;

public class PixelUtil {
    
/**
 * dp转px
 * @param dpValue
 * @return
 */
public static float dp2px(float dpValue) {
	// The result stays a float with 0.5 added: 10 dp at 480 dpi gives 10*480/160+0.5 = 30.5.
	final float scale = AppApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
	return ((dpValue * scale)  / DisplayMetrics.DENSITY_DEFAULT + 0.5f);
}

/**
 * dp转px
 * @param dpValue
 * @return
 */
public static float dp2px(float dpValue, Context context) {
	final float scale = context.getResources().getDisplayMetrics().densityDpi;
	return ((dpValue * scale)  / DisplayMetrics.DENSITY_DEFAULT + 0.5f);
}

/**
 * px转dp
 * @param pxValue
 * @return
 */
public static float px2dp(float pxValue) {
	// 30 px at 480 dpi gives 30*160/480+0.5 = 10.5.
	final float scale = AppApplication.getInstance().getResources().getDisplayMetrics().densityDpi;
	return ((pxValue * DisplayMetrics.DENSITY_DEFAULT) / scale +0.5f);
}

/**
 * px转dp
 * @param pxValue
 * @return
 */
public static float px2dp(float pxValue, Context context) {
	final float scale = context.getResources().getDisplayMetrics().densityDpi;
	return ((pxValue * DisplayMetrics.DENSITY_DEFAULT) / scale +0.5f);
}

/**
 * sp转px（使用于字体大小）
 * @param spValue
 * @return
 */
public static int sp2px(float spValue) {
	android.content.res.Resources r;
	// With no application instance, the system Resources supply the metrics.
	if(AppApplication.getInstance()==null){
		r = Resources.getSystem();
	}else{
		r = AppApplication.getInstance().getResources();
	}

	// 14 sp at scaledDensity 3.0 gives 42.0 + 0.5, which truncates to 42.
	float px = spValue * r.getDisplayMetrics().scaledDensity;
	return (int)(px + 0.5f);
}

/**
 * sp转px（使用于字体大小）
 * @param spValue
 * @return
 */
public static int sp2px(float spValue, Context context) {
	android.content.res.Resources r;
	// A null context falls back to the system Resources.
	if(context==null){
		r = Resources.getSystem();
	}else{
		r = context.getResources();
	}
	float px = spValue * r.getDisplayMetrics().scaledDensity;
	return (int)(px + 0.5f);
}

/**
 * px转sp（使用于字体大小）
 * @param pxValue
 * @return
 */
public static int px2sp(float pxValue) {
	// 43 px at scaledDensity 3.0 gives 14.33 + 0.5, which truncates to 14.
	final float scale = AppApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
	return (int) ((pxValue/scale)+0.5f);
}

/**
 * px转sp（使用于字体大小）
 * @param pxValue
 * @return
 */
public static int px2sp(float pxValue, Context context) {
	final float scale = context.getResources().getDisplayMetrics().scaledDensity;
	return (int) ((pxValue/scale)+0.5f);
}

/**
 * 获得宽度DP
 * @param context
 * @return
 */
public static int getWidthDp(Context context){
    int width = 0;

    int displayWidth = Helper.getDisplayWidth();

    final float scale = context.getResources().getDisplayMetrics().density;
    // The cast truncates without rounding: 1080 at density 3.0 gives 360.
    width = (int) ((displayWidth * 1.0f) / scale);
    
    return width;

}

}
