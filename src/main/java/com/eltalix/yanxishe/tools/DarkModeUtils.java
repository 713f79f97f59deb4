/*
 * Switches and persists the app's night mode. Each setter saves an AppCompatDelegate mode constant
 * through EltaLixSP and then applies it as the default night mode. applySavedNightMode re-applies
 * whatever was last saved.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatDelegate;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.config.EltaLixSP;

public class DarkModeUtils {

    public static void setLightMode() {
        saveNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void setDarkMode() {
        saveNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    public static void setFollowSystemMode() {
        saveNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Returns the constant last written by saveNightMode.
     */
    public static int getSavedNightMode() {
        return EltaLixSP.getInstance().getNightMode();
    }

    public static void applySavedNightMode() {
        int mode = getSavedNightMode();
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    public static boolean isWhiteThemeColor(Context context) {
        if (context == null) {
            return false;
        }
        int backimgColor = context.getResources().getColor(R.color.HD_white);
        // True only when HD_white resolves to opaque white (Color.WHITE) in the context's current
        // resources.
        return backimgColor == Color.WHITE;
    }

    public static void saveNightMode(int modeIndex) {
        EltaLixSP.getInstance().setNightMode(modeIndex);
    }


}
