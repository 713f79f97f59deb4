/*
 * Converts between "H:MM:SS" strings and milliseconds, and holds the null checks that UpnpHelper
 * uses.
 */
package upnp.control;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormat {
    public static int parseTimeToMillis(String start) {
        if (isNull(start)) {
            return 0;
        }
        // Only the first three fields are used, and fewer than three gives 0. For example,
        // "01:02:03" gives (3600+120+3)*1000 = 3723000. A non-numeric field throws
        // NumberFormatException.
        String[] arrays = start.split(":");
        if (arrays.length < 3) {
            return 0;
        }
        return (Integer.valueOf(arrays[0]) * 3600 + Integer.valueOf(arrays[1]) * 60 + Integer.valueOf(arrays[2])) * 1000;
    }

    public static String formatTime(int timeMillis) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // For example, 3723000 gives total 3723, then seconds 3, minutes 2, hours 1, and the
        // result "01:02:03". The sub-second remainder is dropped, and hours do not wrap at 24.
        int totalSeconds = timeMillis / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    public static boolean isNotNull(Object url) {
        return !isNull(url);
    }

    public static boolean isNull(Object url) {
        return url == null;
    }
}
