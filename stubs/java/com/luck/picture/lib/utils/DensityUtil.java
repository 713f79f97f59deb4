package com.luck.picture.lib.utils;

import android.content.Context;

/**
 * Stand-in of PictureSelector's size helper DensityUtil (see README): dip2px(context, dp) in pixels,
 * getStatusBarHeight(context) the status bar's height.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
