/*
 * Measures and empties the app's internal and external cache folders by walking them recursively.
 * size adds up file lengths, while clear deletes children depth-first so each folder is empty
 * before it is removed; the top folders themselves stay.
 */
package com.velvodor.custom;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's caches: their size, and clearing them.
 */
public class DataCleanManager {

    /** The size of the internal and external caches, as "0K", "12.50K", "3.20M" or "1.05G". */
    public static String getTotalCacheSize(Context context) {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        double k = size / 1024.0;
        // Under 1024 bytes prints "0K", so a small non-empty cache still shows zero.
        if (k < 1) {
            return "0K";
        } else if (k < 1024) {
            // For example, 12800 bytes is 12.5 and prints "12.50K". Locale.US keeps the decimal
            // point a dot.
            return String.format(Locale.US, "%.2fK", k);
        } else if (k < 1024 * 1024) {
            return String.format(Locale.US, "%.2fM", k / 1024);
        }
        return String.format(Locale.US, "%.2fG", k / 1024 / 1024);
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0 rather than
        // failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /** Deletes what the folder holds, keeping the folder. */
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                clear(child);
                // This runs after the recursive clear because File.delete fails on a folder that
                // still has contents. A failed delete is ignored.
                child.delete();
            }
        }
    }
}
