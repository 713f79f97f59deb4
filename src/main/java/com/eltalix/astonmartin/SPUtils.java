/*
 * Reads and writes primitive and string values in one fixed private SharedPreferences file. It
 * reaches the file either through the application from ApplicationContextHolder or through a
 * Context the caller passes. Getters wrap everything in try/catch and fall back to a value on any
 * exception, while setters let exceptions propagate, except remove2. Writes ending in apply are
 * queued and return at once; those ending in commit write synchronously and block the caller.
 */
package com.eltalix.astonmartin;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /**
     * A missing key and any failure both give false, so a stored false cannot be told apart from
     * an absent key.
     */
    public static boolean getBoolean2(String key) {
        try {
            SharedPreferences ps = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
            return ps.getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The caller's default covers only a missing key; an exception returns false whatever
     * defaultValue is.
     */
    @Deprecated
    public static boolean getBooleanFromContext(String key, Context context, boolean defaultValue) {
        try {
            SharedPreferences ps = context.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
            return ps.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * On exception this returns false, not defaultValue.
     */
    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        try {
            SharedPreferences ps = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe",
                    Context.MODE_PRIVATE);
            return ps.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return false;
        }
    }

    public static int getInt2(String key) {
        try {
            SharedPreferences ps = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
            return ps.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A missing key gives defaultValue, but an exception gives 0. For example, a default of 5
     * becomes 0 when the application is unavailable.
     */
    public static int getIntWithDefault(String key, int defaultValue) {
        try {
            SharedPreferences preferences = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
            return preferences.getInt(key, defaultValue);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Unlike the int and boolean variants, an exception here also falls back to defaultValue.
     */
    public static long getLong2(String key, long defaultValue) {
        try {
            SharedPreferences ps = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
            return ps.getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * An absent key gives an empty string while a failure gives null, so callers see two different
     * empty results.
     */
    public static String getString3(String key) {
        try {
            SharedPreferences ps = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
            return ps.getString(key, "");
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringFromContext(String key, Context context) {
        try {
            SharedPreferences ps = context.getSharedPreferences("yanxishe", Context.MODE_PRIVATE);
            return ps.getString(key, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Failures are caught and printed, so removing from an unavailable store is silent.
     */
    public static void remove2(String key) {
        try {
            ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                    .remove(key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unboxing a null value throws NullPointerException before anything is written.
     */
    public static void putBoolean2(String key, Boolean value) {
        ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    @Deprecated
    public static void putBooleanToContext(String key, Boolean value, Context context) {
        context.getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).apply();
    }

    /**
     * commit blocks until the write is persisted, and its boolean result is discarded.
     */
    public static void putBooleanCommit(String key, Boolean value) {
        ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    public static void putIntToContext(Context context, String key, int value) {
        context.getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                .putInt(key, value).apply();
    }

    /**
     * There is no try/catch here: a null application from the holder throws NullPointerException
     * to the caller.
     */
    public static void putInt2(String key, int value) {
        ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                .putInt(key, value).apply();
    }

    /**
     * Synchronous commit through the caller's Context rather than the application.
     */
    public static void putIntCommitToContext(String key, int value, Context context) {
        context.getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
    }

    /**
     * A null Long throws NullPointerException when unboxed for putLong.
     */
    public static void putLong2(String key, Long value) {
        ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                .putLong(key, value).apply();
    }

    @Deprecated
    public static void putLongToContext(String key, Long value, Context context) {
        context.getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                .putLong(key, value).apply();
    }

    /**
     * Passing a null value to putString has the same effect as removing the key.
     */
    public static void putStringToContext(String key, String value, Context context) {
        context.getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }

    public static void putStringCommit(String key, String value) {
        ApplicationContextHolder.getInstance().getApplication().getSharedPreferences("yanxishe", Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

}
