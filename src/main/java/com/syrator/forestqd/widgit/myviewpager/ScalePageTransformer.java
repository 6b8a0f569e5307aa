/*
 * A page transformer that shrinks each page as it moves away from the centre, scaling it uniformly
 * from MAX_SCALE at position 0 to MIN_SCALE at position -1 or 1 and beyond.
 */
package com.syrator.forestqd.widgit.myviewpager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;

public class  ScalePageTransformer implements ViewPager.PageTransformer {


    public float MAX_SCALE = 1f;
    public float MIN_SCALE = .95f;


    public ScalePageTransformer(){}
    public ScalePageTransformer(float minScale){
        MIN_SCALE=minScale;
    }
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            position = -1;
        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            position = 1;
        }
        // Positions are clamped to [-1, 1], so pages farther away stay at MIN_SCALE.
        float scalePosition = position;
        float scale = 1;
        if (position < 0) {
            scale += scalePosition;
        } else {
            scale -= scalePosition;
        }
        float scaleFactor = (MAX_SCALE - MIN_SCALE) / 1;
        // The scale moves linearly between the limits; position -0.5 gives 0.5 first, then 0.95 +
        // 0.5 × 0.05 = 0.975.
        scale = MIN_SCALE + scale * scaleFactor;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // On API levels below 19, the parent is asked to lay out again after each scale change.
        if (Build.VERSION.SDK_INT < 19) {
            ViewParent vp = page.getParent();
            vp.requestLayout();
        }
    }

}
