package com.eltalix.bugatti;

import android.graphics.Bitmap;
import android.view.View;

import com.eltalix.astonmartin.ViewCapture;
import com.eltalix.yanxishe.tools.ImageSizeUtils;

/**
 * The view capture and the shrinking of a shared image under the names the older degree card
 * dialog (modules/degree/dialog/DegreeCardDialog) calls.
 */
public class BitmapUtils {

    public static Bitmap createBitmapFromView(View view) {
        return ViewCapture.capture(view);
    }

    /** The bitmap scaled down to at most the screen width (tools.ImageSizeUtils.scaleToScreenWidth). */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        return ImageSizeUtils.scaleToScreenWidth(bitmap);
    }
}
