package com.luck.picture.lib.config;

import androidx.fragment.app.Fragment;

/**
 * Stands in for PictureSelector's process-wide selection settings (com.luck.picture.lib.config.PictureSelectionConfig)
 * with the members the app calls under their shrunk names: r1, an engine that a page releases when it closes (none is
 * set up here), and a(), which drops the settings a selection left behind.
 */
public final class PictureSelectionConfig {

    /** What a selection keeps until its page releases it. */
    public interface Releasable {
        void release(Fragment page);
    }

    public static Releasable r1;

    private PictureSelectionConfig() {
    }

    public static void a() {
        r1 = null;
    }
}
