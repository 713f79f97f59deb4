package com.luck.picture.lib.config;

import android.text.TextUtils;

/**
 * Stands in for PictureSelector's mime and path helper, with the member the app calls: isContent tells
 * a content uri ("content://...") from a file path or link.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static boolean isContent(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("content://");
    }
}
