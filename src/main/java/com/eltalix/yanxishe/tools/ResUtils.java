/*
 * Fetches strings, drawables and colors from the application held by ApplicationContextHolder.
 * When no application is available it returns a neutral default: "" for strings, null for
 * drawables and 0 for colors.
 */
package com.eltalix.yanxishe.tools;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.core.content.ContextCompat;

import com.eltalix.astonmartin.ApplicationContextHolder;

/**
 * android研习社, 资源获取工具类
 */
public class ResUtils {

    public static String getString(@StringRes int resId) {
        Application application = ApplicationContextHolder.getInstance().getApplication();
        if (application != null) {
            String v = application.getResources().getString(resId);
            // A null string is turned into "", so callers always get a non-null String.
            return v == null ? "" : v;
        }
        return "";
    }

    public static Drawable getVectorDrawable(@DrawableRes int resId) {
        Application application = ApplicationContextHolder.getInstance().getApplication();
        Drawable drawable = null;
        if (application != null) {
            try {
                drawable = ContextCompat.getDrawable(application, resId);
            } catch (Resources.NotFoundException e) {
                drawable = VectorDrawableCompat.create(
                        application.getResources(), resId,
                        application.getTheme());
            }
        }
        return drawable;
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        Application application = ApplicationContextHolder.getInstance().getApplication();
        Drawable drawable = null;
        if (application != null) {
            try {
                drawable = ContextCompat.getDrawable(application, resId);
            } catch (Resources.NotFoundException ignore) {
            }
        }
        return drawable;
    }

    public static int getColor(@ColorRes int id) {
        Application application = ApplicationContextHolder.getInstance().getApplication();
        // 0 is also the int for fully transparent black, so callers cannot tell "no application"
        // from that color. An unknown id makes ContextCompat.getColor throw, and this method does
        // not catch it.
        int color = 0;
        if (application != null) {
            color =  ContextCompat.getColor(application, id);
            return color;
        }
        return color;
    }
}
