package com.pelvador.vhalllive;

import android.util.Log;

/**
 * Stand-in of the live SDK's logger (see README): writes to the Android log under one tag.
 */
public final class LogManager {
    private static final String TAG = "VhallLive";

    private LogManager() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
