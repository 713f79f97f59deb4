package com.luck.picture.lib.utils;

import android.content.Context;

/**
 * Stand-in of PictureSelector's size helper (its shrunk name e in com.luck.picture.lib.utils; see README): a(context, dp)
 * in pixels, j(context) the status bar's height.
 */
public final class e {

    private e() {
    }

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int j(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
