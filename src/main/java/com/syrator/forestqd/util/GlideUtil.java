package com.syrator.forestqd.util;

import com.bumptech.glide.Glide;
import com.syrator.forestqd.AppApplication;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the image caches shown on the settings screen.
 */
public class GlideUtil {

    private static final GlideUtil instance = new GlideUtil();

    public static GlideUtil getInstance() {
        return instance;
    }

    /**
     * Clears Glide's memory cache (now) and disk cache (on a worker thread), and empties the
     * "image_cache" folder under the app cache dir, which the settings screen counts.
     */
    public void clearImageAllCache() {
        final AppApplication app = AppApplication.getInstance();
        Glide.get(app).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
                deleteContents(new File(app.getCacheDir(), "image_cache"));
            }
        }).start();
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    /**
     * Bytes in dir and all its subfolders; 0 for a missing folder.
     */
    public long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    /**
     * A byte count as text with two decimals in B, KB, MB or GB, e.g. 1572864 gives "1.50MB".
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            return (long) size + units[0];
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
