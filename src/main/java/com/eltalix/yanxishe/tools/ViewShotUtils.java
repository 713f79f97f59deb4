/*
 * Stacks two bitmaps into one, with the first above the second; if either is null, it returns
 * null.
 */
package com.eltalix.yanxishe.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ViewShotUtils {

    public static Bitmap concatVertically(Bitmap b1, Bitmap b2) {
        if (b1 == null || b2 == null) {
            return null;
        }

        int w = b1.getWidth(), h = b1.getHeight();
        w = w < b2.getWidth() ? b2.getWidth() : w;

        // Width is the wider input and height is the sum: 1080x500 over 720x300 gives 1080x800.
        // RGB_565 drops alpha, and any area neither bitmap covers stays black.
        Bitmap bitmap = Bitmap.createBitmap(w, b1.getHeight() + b2.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(b1, 0f, 0f, null);
        canvas.drawBitmap(b2, 0f, (float) h, null);
        return bitmap;
    }
}
