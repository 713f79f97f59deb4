package com.eltalix.bugatti;

import android.graphics.Bitmap;
import android.view.View;

import com.eltalix.astonmartin.ViewCapture;

import app.common.ScreenUtils;

/**
 * The view capture and the shrinking of a shared image under the names the older degree card
 * dialog (modules/degree/dialog/DegreeCardDialog) calls.
 */
public class BitmapUtils {

    public static Bitmap createBitmapFromView(View view) {
        return ViewCapture.capture(view);
    }

    /**
     * The bitmap scaled down, keeping its aspect ratio, to at most the screen width (as
     * tools.ImageSizeUtils.compressBitmap does); the input is recycled when a new bitmap is made.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        int maxWidth = ScreenUtils.getInstance().getScreenWidth();
        if (bitmap == null || maxWidth <= 0 || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) maxWidth / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
