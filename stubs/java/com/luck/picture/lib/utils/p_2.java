package com.luck.picture.lib.utils;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Stands in for PictureSelector's style value checks (its shrunk name p_2 in com.luck.picture.lib.utils; see README):
 * a a non-empty array, b a positive size, c a set colour or resource (not 0), f a non-empty text; g a tint of the
 * colour resource laid over a picture.
 */
public final class p_2 {

    private p_2() {
    }

    public static boolean a(int[] values) {
        return values != null && values.length > 0;
    }

    public static boolean b(int value) {
        return value > 0;
    }

    public static boolean c(int value) {
        return value != 0;
    }

    public static boolean f(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static ColorFilter g(Context context, int colorRes) {
        return new PorterDuffColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP);
    }
}
