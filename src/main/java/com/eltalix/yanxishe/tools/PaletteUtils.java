package com.eltalix.yanxishe.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * A colour taken from an image: the drawable is drawn into a small bitmap and its pixels averaged.
 */
public class PaletteUtils {

    /** The mean colour of the drawable drawn at width x height (transparent pixels count as black); black for a null drawable. */
    public static int extractColor(Drawable drawable, int width, int height) {
        if (drawable == null || width <= 0 || height <= 0) {
            return Color.BLACK;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        android.graphics.Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        long r = 0, g = 0, b = 0;
        int count = width * height;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int pixel = bitmap.getPixel(x, y);
                r += Color.red(pixel);
                g += Color.green(pixel);
                b += Color.blue(pixel);
            }
        }
        bitmap.recycle();
        return Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
    }
}
