/*
 * Stores the chosen AppCompat night mode in AppPrefs and also applies it as the process-wide
 * default, so applySavedNightMode can restore the same choice at startup. isNightTheme works
 * differently and infers the current theme from a color resource.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatDelegate;

import app.settings2.AppPrefs;

import com.eltalix.yanxishe.common.R;

/**
 * 日夜间状态帮助类
 */

public class NightModeHelper {

    /**
     * 使用白天模式
     */
    public static void useLightMode() {
        saveNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * 使用夜间模式
     */
    public static void useDarkMode() {
        saveNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    /**
     * 使用系统模式
     */
    public static void useSystemMode() {
        saveNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * 获取当前日夜间模式
     */
    public static int getNightMode() {
        return  AppPrefs.getInstance().getNightModeState();
    }

    /**
     * 启动的时候获取默认日夜间模式
     */
    public static void applySavedNightMode() {
        // Whatever value AppPrefs holds is passed straight to AppCompatDelegate, with no check of
        // its range.
        AppCompatDelegate.setDefaultNightMode(getNightMode());
    }

    public static boolean isNightTheme(Context context) {
        if (context == null) {
            return false;
        }
        // A null context gives false; otherwise the theme counts as night when HD_white resolves
        // to pure white (Color.WHITE), so the result depends on how that color is defined for each
        // theme.
        return context.getResources().getColor(R.color.HD_white) == Color.WHITE;
    }

    /**
     * 保存日夜间模式
     */
    public static void saveNightMode(int nightModeState) {
         AppPrefs.getInstance().setNightModeState(nightModeState);
    }
}
