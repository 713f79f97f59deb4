package com.luck.picture.lib.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in of PictureSelector's page checks (its shrunk name a_2 in com.luck.picture.lib.utils; see README): c(activity)
 * the activity is gone or going; b(activity, tag) a page may be shown under the tag (the activity is there and holds no
 * page under it yet).
 */
public final class a_2 {

    private a_2() {
    }

    public static boolean c(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean b(Activity activity, String tag) {
        if (c(activity)) {
            return false;
        }
        return !(activity instanceof FragmentActivity)
                || ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) == null;
    }
}
