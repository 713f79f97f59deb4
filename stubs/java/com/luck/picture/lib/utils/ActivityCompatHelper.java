package com.luck.picture.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stands in for PictureSelector's ActivityCompatHelper: a (shrunk) tells whether a load may still
 * run for the context, false once the activity behind it is finishing or destroyed; c whether an activity is gone.
 */
public final class ActivityCompatHelper {

    private ActivityCompatHelper() {
    }

    public static boolean a(Context context) {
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
    public static boolean c(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
