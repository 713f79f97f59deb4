/*
 * Lazily created singleton that HDMonitorManager calls with the stored leak flag; enable and
 * disable have empty bodies, and only the constructor does work, logging once when the instance is
 * created.
 */
package com.eltalix.monitor.utils;

import android.util.Log;

public class LeakCanaryManager {
    private static LeakCanaryManager instance;

    private LeakCanaryManager() {
        Log.d("LeakCanaryManager", "LeakCanaryManager() called in release");
    }

    public static LeakCanaryManager getInstance() {
        if (instance == null) {
            synchronized (LeakCanaryManager.class) {
                if (instance == null) {
                    instance = new LeakCanaryManager();
                }
            }
        }
        return instance;
    }

    public void disable() {

    }

    public void enable() {

    }
}
