/*
 * Reads and writes single values in one private SharedPreferences file named by APP_NAME. Each
 * overload either takes a Context or uses the application from ApplicationContextHolder. The
 * Context-free setters whose names end in Immediately use commit(), which finishes the disk write
 * before returning. The other setters use apply(), which updates memory at once and writes to disk
 * in the background. Getters and remove catch any exception and fall back to a default, while
 * setters do not catch, so a missing application or Context shows up as an exception from a
 * setter.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltalix.astonmartin.ApplicationContextHolder;

/**
 * android研习社, sp工具类
 *
 */

public class SPUtils {
    /**
     * Every method uses this file name. Changing it leaves values stored under the old name
     * unreachable.
     */
    public static final String APP_NAME = "yanxishe";

    /**
     * 向SharedPreferences中存入数据
     *
     * @param key
     * @param value
     * @param mContext
     */
    public static void setStringValue(String key, String value, Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // apply() returns before the disk write, but a getter called right after in the same
        // process already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 向SharedPreferences中存入数据
     *
     * @param key
     * @param value
     */
    public static void setStringValueImmediately(String key, String value) {
        SharedPreferences preferences = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // commit() blocks the calling thread until the write finishes. Its boolean success result
        // is discarded.
        preferences.edit().putString(key, value).commit();
    }

    /**
     * 向SharedPreferences中存入数据
     * Deprecated : 不建议使用
     * {@link #setBooleanValue(String, Boolean)}
     *
     * @param key
     * @param value
     * @param mContext
     */
    @Deprecated
    public static void setBooleanValue(String key, Boolean value, Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // putBoolean unboxes the Boolean, so a null value throws NullPointerException.
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 向SharedPreferences中存入数据
     *
     * @param key
     * @param value
     */
    public static void setBooleanValue(String key, Boolean value) {
        SharedPreferences preferences = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // Follows the same unboxing rule as the Context overload, but uses the application instead
        // of a caller-supplied Context.
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 向SharedPreferences中存入数据
     *
     * @param key
     * @param value
     * @param mContext
     */
    public static void setFloatValue(String key, Float value, Context mContext) {

        SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // The Float is unboxed, so a null value throws NullPointerException.
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * 向SharedPreferences中存入数据
     *
     * @param key
     * @param value
     * @param mContext
     */
    public static void setIntValueImmediately(String key, int value, Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // This overload writes with apply(), so the disk write happens in the background. The
        // Context-free overload below uses commit().
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 向SharedPreferences中存入数据
     *
     * @param key
     * @param value
     */
    public static void setIntValueImmediately(String key, int value) {
        SharedPreferences preferences = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // Blocks until the value is on disk, and the success flag is ignored.
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * 向SharedPreferences中存入数据
     *
     * @param key
     * @param value
     * @param mContext
     */
    public static void setLongValue(String key, Long value, Context mContext) {

        SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        // The Long is unboxed, so a null value throws NullPointerException.
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * 获取sp中的数据
     *
     * @param key
     * @return
     */
    public static boolean getBooleanValue(String key) {
        boolean aBoolean = false;
        try {

            // If no application is set yet, the resulting exception is caught and false is
            // returned.
            SharedPreferences preferences = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
            aBoolean = preferences.getBoolean(key, false);
        } catch (Exception e) {

        }
        return aBoolean;
    }

    /**
     * 获取sp中的数据
     * Deprecated : 不建议使用
     * {@link #getBooleanValue(String)}
     *
     * @param key
     * @param mContext
     * @return
     */
    @Deprecated
    public static boolean getBooleanValue(String key, Context mContext) {
        boolean aBoolean = false;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
            aBoolean = preferences.getBoolean(key, false);
        } catch (Exception e) {
        }
        return aBoolean;
    }

    /**
     * 获取sp中的数据
     *
     * @param key
     * @param defValue
     * @return
     */

    public static boolean getBooleanValue(String key, boolean defValue) {
        boolean aBoolean = false;
        try {

            SharedPreferences preferences = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
            // A key that was never stored yields defValue.
            aBoolean = preferences.getBoolean(key, defValue);
        } catch (Exception e) {

        }
        return aBoolean;
    }

    /**
     * 获取sp中的数据
     * Deprecated : 不建议使用
     * {@link #getBooleanValue(String, boolean)}
     *
     * @param key
     * @param mContext
     * @param defValue
     * @return
     */
    @Deprecated
    public static boolean getBooleanValue(String key, Context mContext, boolean defValue) {
        boolean aBoolean = false;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
            aBoolean = preferences.getBoolean(key, defValue);
        } catch (Exception e) {

        }
        return aBoolean;
    }

    /**
     * 获取sp中的数据
     *
     * @param key
     * @param mContext
     * @return
     */
    public static float getFloatValue(String key, Context mContext) {
        float af = 0;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
            // A missing key and a failed read both give 0f, so a stored 0 cannot be told apart
            // from them.
            af = preferences.getFloat(key, 0f);
        } catch (Exception e) {
        }
        return af;
    }

    /**
     * 获取sp中的数据
     *
     * @param key
     * @param mContext
     * @return
     */
    public static String getStringValue(String key, Context mContext) {
        String Sr = null;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
            // A missing key gives "".
            Sr = preferences.getString(key, "");
        } catch (Exception e) {
        }
        return Sr;
    }

    /**
     * 获取sp中的数据
     *
     * @param key
     * @param mContext
     * @return
     */
    public static int getIntValue(String key, Context mContext) {
        int i = 0;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);

            // A missing key gives 0, the same as a stored 0.
            i = preferences.getInt(key, 0);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * 获取sp中的数据
     *
     * @param key
     * @param mContext
     * @return
     */
    public static long getLongValue(String key, Context mContext) {
        long l = 0;
        try {
            SharedPreferences preferences = mContext.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);

            // A missing key gives 0L, the same as a stored 0.
            l = preferences.getLong(key, 0);
        } catch (Exception e) {
        }
        return l;
    }

    public static void remove(String key) {
        try {
            SharedPreferences sp = ApplicationContextHolder.getInstance().getApplication().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
            // The removal is visible at once and written to disk later. Failures are printed, not
            // thrown.
            sp.edit().remove(key).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
