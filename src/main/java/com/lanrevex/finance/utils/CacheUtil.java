package com.lanrevex.finance.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's stored data: WebView data, databases, preferences, caches and plain
 * directories.
 */
public class CacheUtil {

    public static void clearWebViewData(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteDirectory(context.getApplicationInfo().dataDir + "/app_webview", true);
    }

    public static void clearDatabases(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }

    /**
     * Deletes the preference files; values already loaded in memory stay until the process ends.
     */
    public static void clearSharedPrefs(Context context) {
        deleteDirectory(context.getApplicationInfo().dataDir + "/shared_prefs", false);
    }

    public static void clearExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            deleteDirectory(dir.getPath(), false);
        }
    }

    /**
     * Deletes everything under path, and path itself when deleteSelf is true. A missing path does
     * nothing.
     */
    public static void deleteDirectory(String path, boolean deleteSelf) {
        deleteFiles(new File(path), deleteSelf);
    }

    private static void deleteFiles(File file, boolean deleteSelf) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child, true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }
}
