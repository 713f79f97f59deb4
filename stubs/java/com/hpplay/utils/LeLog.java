// Stands in for the Lebo (hpplay) screen-cast SDK: com.hpplay.utils.LeLog, the SDK's logger; lines go
// to the Android log.
package com.hpplay.utils;

import android.util.Log;

public final class LeLog {

    private LeLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, Throwable error) {
        Log.w(tag, error);
    }
}
