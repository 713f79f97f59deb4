package com.luck.picture.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stands in for PictureSelector's date helper DateUtils: getCreateFileName names a new file as the prefix followed by
 * the time to the millisecond; formatDurationTime a duration in milliseconds as m:ss, or h:mm:ss from an hour on.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String getCreateFileName(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static String formatDurationTime(long durationMs) {
        long seconds = Math.max(durationMs, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
