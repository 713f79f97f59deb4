/*
 * Keeps process-wide static state: a key-to-object cache with typed read helpers, plus a shared
 * Gson and a main-thread Handler, each created on first use. The cache is a plain HashMap with no
 * locking. Gson and Handler creation use double-checked locking on class monitors.
 */
package com.eltalix.astonmartin;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class HDSingleInstance {

    private static Gson gson;
    private static Handler mainHandler;
    private static Map<String, Object> cache = new HashMap<>();

    public static boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    /**
     * Returns the stored value only when it is a Boolean. A missing key, or a value of another
     * type such as the string "true", gives the default.
     */
    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        Object value = getCache().get(key);
        if (value == null) {
            return defaultValue;
        }

        if (value instanceof Boolean) {
            return (boolean) value;
        } else {
            return defaultValue;
        }
    }

    /**
     * Only a Long matches: an Integer stored under the key through putValue returns the default.
     */
    public static long getLongOrDefault(String key, long defaultValue) {
        Object value = getCache().get(key);
        if (value == null) {
            return defaultValue;
        }

        if (value instanceof Long) {
            return (long) value;
        } else {
            return defaultValue;
        }
    }

    public static Object getValue(String key) {
        return getCache().get(key);
    }

    public static Gson getGson() {
        if (gson == null) {
            synchronized (Gson.class) {
                if (gson == null) {
                    // HTML escaping is off, so characters such as < and = are written as-is in the
                    // JSON output.
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return gson;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (Handler.class) {
                if (mainHandler == null) {
                    // The Handler is bound to the main looper, so posted work runs on the UI
                    // thread whichever thread created it.
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static Map<String, Object> getCache() {
        // Returns the live map, so a caller's edits change the shared cache directly.
        return cache;
    }

    public static void putBoolean(String key, boolean value) {
        getCache().put(key, value);
    }

    public static void putLong(String key, Long value) {
        // A null Long is stored as null, and the getters treat that as an absent key.
        getCache().put(key, value);
    }

    public static void putValue(String key, Object value) {
        getCache().put(key, value);
    }

    public static void remove(String key) {
        getCache().remove(key);
    }
}
