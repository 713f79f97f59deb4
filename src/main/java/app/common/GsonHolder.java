package app.common;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in memory for the life of the process, and the main-thread handler.
 */
public class GsonHolder {

    private static final Map<String, Object> VALUES = new HashMap<>();
    private static Handler mainHandler;

    public static synchronized Object get(String key) {
        return VALUES.get(key);
    }

    public static synchronized void put(String key, Object value) {
        VALUES.put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static synchronized void remove(String key) {
        VALUES.remove(key);
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }
}
