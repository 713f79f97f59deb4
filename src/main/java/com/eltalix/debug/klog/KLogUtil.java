package com.eltalix.debug.klog;

import android.util.Log;

/**
 * The frame drawn around a formatted (JSON, XML) log block.
 */
public class KLogUtil {

    public static void printBorder(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        } else {
            Log.d(tag, "\u255A\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        }
    }

    /** Whether a log line holds nothing to print (null, or blanks only). */
    public static boolean isEmpty(String line) {
        return line == null || line.trim().isEmpty();
    }
}
