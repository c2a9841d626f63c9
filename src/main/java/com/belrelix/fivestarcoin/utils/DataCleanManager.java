package com.belrelix.fivestarcoin.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's cache: its size for display and clearing it (internal cache folder and, when there is
 * one, the external cache folder).
 */
public class DataCleanManager {

    /** Size of both cache folders, e.g. "0K", "512.00KB", "1.25MB". */
    public static String getTotalCacheSize(Context context) {
        return formatSize(getCacheBytes(context));
    }

    /**
     * Deletes everything in the cache folders. Returns true when the cache held something and
     * got smaller, false when it was already empty or nothing could be deleted.
     */
    public static boolean clearAllCache(Context context) {
        long before = getCacheBytes(context);
        if (before <= 0) {
            return false;
        }
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
        return getCacheBytes(context) < before;
    }

    private static long getCacheBytes(Context context) {
        long size = getFolderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += getFolderSize(external);
        }
        return size;
    }

    private static long getFolderSize(File file) {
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
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        BigDecimal value = new BigDecimal(bytes).divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
        int unit = 0;
        while (value.compareTo(new BigDecimal(1024)) >= 0 && unit < units.length - 1) {
            value = value.divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
            unit++;
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
