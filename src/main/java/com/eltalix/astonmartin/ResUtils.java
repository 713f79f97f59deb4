/*
 * Resolves color, dimension, drawable and string resources against the application returned by
 * ApplicationContextHolder, so callers need no Context. Each getter falls back to 0, null or an
 * empty string when that holder returns null.
 */
package com.eltalix.astonmartin;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ResUtils {

    @ColorInt
    public static int getColor(@ColorRes int resId) {
        Application ct = ApplicationContextHolder.getInstance().getApplication();
        if (ct != null) {
            return ContextCompat.getColor(ct,resId);
        }
        return 0;
    }

    /**
     * Returns the dimension in pixels as an unrounded float; for example, 16dp at density 2.0
     * gives 32.0.
     */
    public static float getDimension2(@DimenRes int resId) {
        Application ct = ApplicationContextHolder.getInstance().getApplication();
        if (ct != null) {
            return ct.getResources().getDimension(resId);
        }
        return 0;
    }

    @Nullable
    public static Drawable getDrawable(@DrawableRes int resId) {
        Application ct = ApplicationContextHolder.getInstance().getApplication();
        if (ct != null) {
            // A missing resource id yields null instead of an exception.
            try {
                return ContextCompat.getDrawable(ct, resId);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        return null;
    }



    public static String getString2(@StringRes int resId) {
        Application ctx = ApplicationContextHolder.getInstance().getApplication();
        // With no application the result is an empty string, never null.
        String s = ctx != null ? ctx.getResources().getString(resId) : "";
        if (s == null) {
            s = "";
        }
        return s;
    }

    public static Drawable getTintedDrawable(@DrawableRes int drawableRes, ColorStateList csl) {
        Drawable d = getDrawable(drawableRes);
        try {
            // The wrapped drawable carries the tint list. If anything here throws, the untinted
            // drawable, possibly null, is returned instead.
            Drawable wrapped = DrawableCompat.wrap(d);
            DrawableCompat.setTintList(wrapped, csl);
            return wrapped;
        } catch (Exception ignored) {
            return d;
        }
    }
}
