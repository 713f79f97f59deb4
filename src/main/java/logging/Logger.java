/*
 * Writes info and error logs under tags prefixed with IP_, only while the enabled flag is true;
 * the flag starts false.
 */
package logging;

import android.util.Log;

public class Logger {
    private static boolean enabled;

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i("IP_" + tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable error) {
        if (enabled) {
            Log.e("IP_" + tag, message, error);
        }
    }
}
