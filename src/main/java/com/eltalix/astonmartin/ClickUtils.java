/*
 * Rejects repeated clicks by comparing the current time with one shared last-click time. Both
 * methods update that time on every call, even when they report a fast click, so steady tapping
 * keeps being rejected.
 */
package com.eltalix.astonmartin;

public class ClickUtils {

    private static long lastClickTime;

    // 默认500毫秒内不能重复点击
    public synchronized static boolean isFastClick() {
        long dtTime;
        long now = System.currentTimeMillis();
        dtTime = now - lastClickTime;
        boolean retValue = dtTime < 500;
        lastClickTime = now;
        return retValue;
    }

    // 自定义时间内不能重复点击
    public synchronized static boolean isFastClickWithin(int millions) {
        long dtTime;
        long now = System.currentTimeMillis();
        dtTime = now - lastClickTime;
        // Uses <= here, so a gap exactly equal to the limit still counts as fast, unlike the
        // strict < in isFastClick.
        boolean retValue = dtTime <= millions;
        lastClickTime = now;
        return retValue;
    }
}
