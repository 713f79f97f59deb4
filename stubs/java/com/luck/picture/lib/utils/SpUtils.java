package com.luck.picture.lib.utils;

import android.content.Context;

/**
 * Stands in for PictureSelector's preference helper SpUtils:
 * keeps booleans under a key in the app's SharedPreferences.
 */
public final class SpUtils {

    private static final String FILE = "picture_selector_prefs";

    private SpUtils() {
    }

    /** Reads the boolean stored under key, or defaultValue when none is stored. */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /** Stores value under key. */
    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
