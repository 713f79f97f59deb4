/*
 * Static helpers that convert between hh:mm:ss strings and milliseconds, plus the null checks used
 * around the code.
 */
package com.eltalix.project.util;

import java.util.Formatter;
import java.util.Locale;

public class Utils {

    /**
     * 根据 00:00:00 格式的时间字符串获取时间毫秒数
     */
    public static int parseDurationMs(String time) {
        int durationMs = 0;
        if (isNull(time))
            return durationMs;
        String[] timeItem = time.split(":");
        if (timeItem.length < 3)
            return durationMs;
        // Only the first three fields are read, e.g. "01:02:03" gives (3600 + 120 + 3) * 1000 =
        // 3723000; a non-numeric field throws NumberFormatException, and the int result holds at
        // most about 596 hours.
        durationMs = (((Integer.valueOf(timeItem[0])) * 60 * 60 + (Integer.valueOf(timeItem[1])) * 60 + Integer.valueOf(timeItem[2])) * 1000);
        return durationMs;
    }

    /**
     * 将毫秒数转换为 00:00:00 格式的字符串
     */
    public static String formatDuration(final int timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped at 24, so 3723000 ms formats as 01:02:03 and 360000000 ms as
        // 100:00:00.
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);

        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * 判断对象不为空
     */
    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }

    /**
     * 判断对象为空
     */
    public static boolean isNull(Object obj) {
        return null == obj;
    }
}
