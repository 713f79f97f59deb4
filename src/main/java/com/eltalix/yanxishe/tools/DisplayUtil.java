/*
 * Converts dp and sp sizes to whole pixels using the display metrics of the context held by
 * AppContextHolder, which must be set before the first call, and passes screen width, height and
 * status-bar height through to ScreenUtils.
 */
package com.eltalix.yanxishe.tools;

import android.util.DisplayMetrics;

import com.eltalix.astonmartin.ScreenUtils;

import app.common.AppContextHolder;

/**
 * Turns dp and sp sizes into pixels on the application's display. Pixels are rounded to the
 * nearest whole pixel.
 */
public class DisplayUtil {

    private static final DisplayUtil INSTANCE = new DisplayUtil();

    public static DisplayUtil instance() {
        return INSTANCE;
    }

    /**
     * The metrics are read again on every call, so a change of density is picked up.
     */
    private DisplayMetrics metrics() {
        return AppContextHolder.getInstance().getContext().getResources().getDisplayMetrics();
    }

    /**
     * Adding 0.5 before the int cast rounds up from the half: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    public int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public int sp2px(float spValue) {
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenW();
    }

    public int getScreenHeight() {
        return ScreenUtils.getScreenH();
    }

    public int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight();
    }
}
