package com.hpplay.utils;

import android.content.Context;

/**
 * Stand-in of the Lebo (hpplay) cast SDK's screen helper com.hpplay.utils.ScreenUtils (see
 * README): the screen size in pixels from the display metrics. Only the members the cast window
 * calls.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
