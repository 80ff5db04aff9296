/*
 * Measures and empties the app's internal and external cache directories. The size is found by
 * walking each tree recursively and summing file lengths. Clearing deletes contents depth first,
 * so each directory is empty before its own delete.
 */
package com.market.club.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小的计算与清理，包括内部缓存和外部缓存目录
 */
public class CacheDataManager {

    /**
     * 缓存总大小，以M为单位保留两位小数，如 "1.23M"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Bytes are divided by 1024 twice: 1,290,240 bytes gives "1.23M". Locale.ROOT keeps the
        // decimal point a dot.
        return String.format(Locale.ROOT, "%.2fM", size / 1024f / 1024f);
    }

    /**
     * 清除所有缓存，缓存目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * A missing directory, such as an unavailable external cache, counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (child.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory. A failed
                // delete is ignored.
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
