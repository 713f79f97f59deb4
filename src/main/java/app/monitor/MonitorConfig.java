package app.monitor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the persisted monitor enable flags; a missing flag counts as disabled.
 */
public class MonitorConfig {

    /**
     * Reads from the private monitor_config preferences file; the boxed result is never null.
     */
    public static Boolean getMonitorFlag(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("monitor_config", Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }
}
