package com.eltalix.astonmartin;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The view captures of {@link ScreenShotUtils} under the name the older generation's files use.
 */
public class ViewCapture extends ScreenShotUtils {

    public static Bitmap capture(View view) {
        return captureView(view);
    }

    public static Bitmap captureToHeight(View view, float height) {
        return captureViewHeight(view, height);
    }
}
