package com.zennetra.jiangaihunlian.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * The app's caches: the internal cache folder and, when external storage is mounted, the
 * external one (the image loaders keep their disk caches there).
 */
public class DataCleanManager {

    /** Total size of both cache folders as text, for example "0K", "356.2K" or "1.25M". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /** Empties both cache folders; the folders themselves stay. */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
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

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ImageUtils.deleteDir(child);
            }
        }
    }

    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return trim(String.format(Locale.US, "%.2f", kb)) + "K";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return trim(String.format(Locale.US, "%.2f", mb)) + "M";
        }
        return trim(String.format(Locale.US, "%.2f", mb / 1024)) + "G";
    }

    /** "1.50" gives "1.5" and "2.00" gives "2". */
    private static String trim(String num) {
        return num.replaceAll("\\.?0+$", "");
    }
}
