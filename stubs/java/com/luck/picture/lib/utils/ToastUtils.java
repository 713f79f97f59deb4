package com.luck.picture.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stands in for PictureSelector's toast helper ToastUtils: showToast shows a
 * short toast with the text.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
