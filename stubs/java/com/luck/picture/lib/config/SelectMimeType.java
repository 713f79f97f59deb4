package com.luck.picture.lib.config;

/**
 * Stands in for PictureSelector's kinds of media to list: ofAll() all kinds, ofImage() images only, ofVideo() videos
 * only, ofAudio() audio only; the values of PictureSelectionConfig.a.
 */
public final class SelectMimeType {

    private SelectMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }
}
