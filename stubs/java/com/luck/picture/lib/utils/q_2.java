package com.luck.picture.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stands in for PictureSelector's toast helper (its shrunk name q_2 in com.luck.picture.lib.utils): shows a
 * short toast with the text.
 */
public final class q_2 {

    private q_2() {
    }

    public static void c(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
