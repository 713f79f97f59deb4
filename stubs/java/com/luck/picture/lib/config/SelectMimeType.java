package com.luck.picture.lib.config;

/**
 * Stands in for PictureSelector's kinds of media to list (shrunk names, as the app's launcher calls them): a() all
 * kinds, c() images only; the values of PictureSelectionConfig.a (mime.MimeCategory's audio is 3).
 */
public final class SelectMimeType {

    private SelectMimeType() {
    }

    public static int a() {
        return 0;
    }

    public static int c() {
        return 1;
    }
}
