package com.eltalix.astonmartin;

import android.content.Context;
import android.view.View;

import androidx.annotation.StringRes;

/**
 * The toasts of {@link ToastUtils} under the name and short forms the older generation's files
 * use: short toasts of a text or a string resource, {@code showView} a toast of the given view.
 */
public class ToastUtil extends ToastUtils {

    public static void showToast(@StringRes int resId) {
        showShortRes(resId);
    }

    public static void showMessage(CharSequence message) {
        showShort(message);
    }

    public static void showView(Context context, View view) {
        showCustomView(context, view);
    }
}
