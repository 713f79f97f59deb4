/*
 * Stores, per tag, the calling thread's CPU time in milliseconds when markTime runs; a later mark
 * with the same tag overwrites it, and clear empties the map.
 */
package com.eltalix.yanxishe.web;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class PageTimer {
    private Map<String, Long> timestamps = new HashMap<>();

    public void clear() {
        if (timestamps != null) {
            timestamps.clear();
        }

    }

    public void logResult(boolean isSuccess, String message) {

    }

    public void markTime(String tag) {
        long now = SystemClock.currentThreadTimeMillis();
        timestamps.put(tag, now);
    }
}
