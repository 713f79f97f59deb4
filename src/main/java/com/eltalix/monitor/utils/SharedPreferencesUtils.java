/*
 * Reads a boolean from the private "monitor_config" preferences file, giving false when the key is
 * missing.
 */
package com.eltalix.monitor.utils;

import android.content.Context;

public class SharedPreferencesUtils {

    public static Boolean readMonitorFlag(Context application, String share_key_leak_canary) {
        return application.getSharedPreferences("monitor_config", Context.MODE_PRIVATE)
                .getBoolean(share_key_leak_canary, false);
    }
}
