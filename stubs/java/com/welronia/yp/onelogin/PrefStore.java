package com.welronia.yp.onelogin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in of the one-login vendor's SDK settings (see README): the client id, the app id
 * (the value) and its fetch time, in the app's shared preferences.
 */
class PrefStore {

    private final SharedPreferences preferences;

    private PrefStore(Context context) {
        preferences = context.getSharedPreferences("qp_one_login", Context.MODE_PRIVATE);
    }

    static PrefStore of(Context context) {
        return new PrefStore(context);
    }

    String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The app id, the key QPOneLogin reads it under. */
    void putString(String appId) {
        putString("KEY_JY_APP_ID", appId);
    }

    String getValue() {
        return getString("KEY_JY_APP_ID", "");
    }

    long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
