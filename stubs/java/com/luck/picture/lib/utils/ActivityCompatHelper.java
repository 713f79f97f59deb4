package com.luck.picture.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

/**
 * Stands in for PictureSelector's ActivityCompatHelper: assertValidRequest tells whether a load may still
 * run for the context, false once the activity behind it is finishing or destroyed; isDestroy whether an activity is
 * gone; checkFragmentNonExits whether a page may be shown under the tag (the activity is there and holds no page under
 * it yet).
 */
public final class ActivityCompatHelper {

    private ActivityCompatHelper() {
    }

    public static boolean assertValidRequest(Context context) {
        Context base = context;
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /** Whether the activity is gone (none, finishing or destroyed), so no picker is opened for it. */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean checkFragmentNonExits(FragmentActivity activity, String tag) {
        if (isDestroy(activity)) {
            return false;
        }
        return activity.getSupportFragmentManager().findFragmentByTag(tag) == null;
    }
}
