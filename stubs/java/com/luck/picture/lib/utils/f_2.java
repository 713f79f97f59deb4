package com.luck.picture.lib.utils;

import android.os.SystemClock;

/**
 * Stand-in of PictureSelector's fast-click guard (its shrunk name f_2 in com.luck.picture.lib.utils; see README):
 * a() is true when it is called again within 600 ms of its last call.
 */
public final class f_2 {

    private static final long INTERVAL_MS = 600;
    private static long lastCall = -INTERVAL_MS;

    private f_2() {
    }

    public static boolean a() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastCall < INTERVAL_MS;
        lastCall = now;
        return fast;
    }
}
