/*
 * Stacks two bitmaps into one new bitmap, with the first on top; the result is null unless both
 * are given.
 */
package com.eltalix.yanxishe.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapMergeUtils {
    public static Bitmap concatBitmapsVertically(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap combinedBitmap = null;
        if (firstBitmap != null && secondBitmap != null) {
            int firstWidth = firstBitmap.getWidth();
            // The canvas is as wide as the wider input and as tall as both together, so 100×50
            // over 80×30 gives 100×80. RGB_565 has no alpha channel.
            Canvas canvas = new Canvas(combinedBitmap = Bitmap.createBitmap(firstWidth < secondBitmap.getWidth() ? secondBitmap.getWidth() : firstWidth, firstBitmap.getHeight() + secondBitmap.getHeight(), Bitmap.Config.RGB_565));
            canvas.drawBitmap(firstBitmap, 0.0F, 0.0F, null);
            canvas.drawBitmap(secondBitmap, 0.0F, (float) firstBitmap.getHeight(), null);
        }

        return combinedBitmap;
    }
}
