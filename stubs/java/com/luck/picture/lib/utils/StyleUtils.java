package com.luck.picture.lib.utils;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Stands in for PictureSelector's style value checks StyleUtils (see README): checkArrayValidity a non-empty array,
 * checkSizeValidity a positive size, checkStyleValidity a set colour or resource (not 0), checkTextValidity a non-empty
 * text; getColorFilter a tint of the colour resource laid over a picture.
 */
public final class StyleUtils {

    private StyleUtils() {
    }

    public static boolean checkArrayValidity(int[] values) {
        return values != null && values.length > 0;
    }

    public static boolean checkSizeValidity(int value) {
        return value > 0;
    }

    public static boolean checkStyleValidity(int value) {
        return value != 0;
    }

    public static boolean checkTextValidity(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static ColorFilter getColorFilter(Context context, int colorRes) {
        return new PorterDuffColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP);
    }
}
