/*
 * Measures and empties the internal and external cache folders. Sizes are summed recursively and
 * formatted as KB, MB or GB text. Clearing deletes everything inside both folders but keeps the
 * folders themselves.
 */
package com.prilania.flower.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        return formatSize(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * A null folder, such as an absent external cache, and a missing path both count as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Children are emptied before they are deleted, because a folder must be empty to delete; a
     * failed delete is ignored.
     */
    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteChildren(child);
                child.delete();
            }
        }
    }

    /**
     * 1536 bytes gives 1.5 KB, shown as 1.50KB; 3145728 bytes gives 3072 KB, then 3.00MB. Under
     * 1024 bytes gives 0KB.
     */
    static String formatSize(long bytes) {
        double kiloBytes = bytes / 1024d;
        if (kiloBytes < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // Stops at GB, so 2 TiB shows as 2048.00GB.
        while (kiloBytes >= 1024 && unit < units.length - 1) {
            kiloBytes /= 1024;
            unit++;
        }
        return new BigDecimal(kiloBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
