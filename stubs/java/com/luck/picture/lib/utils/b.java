package com.luck.picture.lib.utils;

import android.view.View;

/**
 * Stands in for PictureSelector's animation helper (its shrunk name b in com.luck.picture.lib.utils; see README): b
 * the zoom a picture makes as it is checked, up by a tenth and back.
 */
public final class b {

    private b() {
    }

    public static void b(final View view) {
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(150).start())
                .start();
    }
}
