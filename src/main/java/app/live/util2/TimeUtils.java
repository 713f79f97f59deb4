/*
 * Checks whether a Unix timestamp in seconds lies after the current time.
 */
package app.live.util2;

import java.util.Date;

public class TimeUtils {
    public static boolean isInFuture(long timestamp) {
        Date nowDate = new Date();
        Date toastEndDate = new Date(timestamp * 1000);
        return toastEndDate.after(nowDate);
    }
}
