package com.luck.picture.lib.config;

import android.text.TextUtils;

/**
 * Stands in for PictureSelector's mime and path helper, under the shrunk name the app calls: d tells
 * a content uri ("content://...") from a file path or link.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static boolean d(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("content://");
    }
}
