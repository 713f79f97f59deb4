package com.luck.picture.lib.utils;

import java.util.Locale;

/**
 * Stands in for PictureSelector's time helper (its shrunk name d in com.luck.picture.lib.utils; see README): b a
 * duration in milliseconds as m:ss, or h:mm:ss from an hour on.
 */
public final class d {

    private d() {
    }

    public static String b(long durationMs) {
        long seconds = Math.max(durationMs, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
