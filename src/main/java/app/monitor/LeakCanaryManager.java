/*
 * Singleton whose init and release have empty bodies; the only effect of getInstance is a debug
 * log line when the instance is first created.
 */
package app.monitor;

import android.util.Log;

public class LeakCanaryManager {

    private static LeakCanaryManager instance;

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

    private LeakCanaryManager() {
        Log.d("LeakCanaryManager", "LeakCanaryManager() called in release");
    }

    public void init() {

    }

    public void release() {

    }
}
