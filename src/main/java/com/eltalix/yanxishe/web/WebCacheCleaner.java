package com.eltalix.yanxishe.web;

import java.io.File;

import app.common.AppContextHolder;

/**
 * Clears the web views' disk cache (the WebView folder under the app's cache folder).
 */
public class WebCacheCleaner {

    public static void clearWebViewCache() {
        File cacheDir = new File(AppContextHolder.getInstance().getContext().getCacheDir(), "WebView");
        deleteRecursively(cacheDir);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
