package com.luck.picture.lib.utils;

import android.view.View;

/**
 * Stands in for PictureSelector's animation helper AnimUtils (see README): selectZoom the zoom a picture makes as it
 * is checked, up by a tenth and back.
 */
public final class AnimUtils {

    private AnimUtils() {
    }

    public static void selectZoom(final View view) {
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(150).start())
                .start();
    }
}
