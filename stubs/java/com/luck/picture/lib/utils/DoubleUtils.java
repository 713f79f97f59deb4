package com.luck.picture.lib.utils;

import android.os.SystemClock;

/**
 * Stand-in of PictureSelector's fast-click guard DoubleUtils (see README): isFastDoubleClick() is true when it is
 * called again within 600 ms of its last call.
 */
public final class DoubleUtils {

    private static final long INTERVAL_MS = 600;
    private static long lastCall = -INTERVAL_MS;

    private DoubleUtils() {
    }

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastCall < INTERVAL_MS;
        lastCall = now;
        return fast;
    }
}
