package com.eltalix.astonmartin;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

/**
 * The toasts of {@link ToastUtils} under the name and short forms the older generation's files
 * use: short toasts of a text or a string resource, {@code b} the long one, {@code showView} a
 * toast of the given view.
 */
public class ToastUtil extends ToastUtils {

    public static void show(@StringRes int resId) {
        showShortRes(resId);
    }

    public static void showToast(CharSequence message) {
        showShort(message);
    }

    public static void showToast(@StringRes int resId) {
        showShortRes(resId);
    }

    public static void showText(CharSequence message) {
        showShort(message);
    }

    public static void showMessage(CharSequence message) {
        showShort(message);
    }

    public static void a(CharSequence message) {
        showShort(message);
    }

    public static void b(CharSequence message) {
        showLong(message);
    }

    public static void showView(Context context, View view) {
        showCustomView(context, view);
    }
}
