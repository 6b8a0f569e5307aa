package com.syrator.forestqd.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.syrator.forestqd.R;

/**
 * DisplayImageOptions for ImageLoader.displayImage: memory and disk cached, RGB_565.
 */
public class ImageLoaderUtils {

    private static final int DEFAULT_ROUND_RADIUS = 10;

    private static DisplayImageOptions.Builder cached() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    private static DisplayImageOptions.Builder withDefaultImage() {
        return cached()
                .showImageOnLoading(R.mipmap.default_error)
                .showImageForEmptyUri(R.mipmap.default_error)
                .showImageOnFail(R.mipmap.default_error);
    }

    /**
     * Shows the default image while loading, for an empty URL and on failure.
     */
    public static DisplayImageOptions getOptions() {
        return withDefaultImage().build();
    }

    /**
     * Like getOptions, without the default image: the view keeps what it shows until the image
     * arrives.
     */
    public static DisplayImageOptions getOptionsPerNN() {
        return cached().build();
    }

    /**
     * Like getOptions, drawn with corners of radius px; a radius of half the size or more gives a
     * round picture (callers use 360 for portraits).
     */
    public static DisplayImageOptions getRoundOptions(int radius) {
        return withDefaultImage().displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    public static DisplayImageOptions getRoundOptions() {
        return getRoundOptions(DEFAULT_ROUND_RADIUS);
    }
}
