/*
 * Renders views into new bitmaps by drawing them onto a Canvas. captureView uses the view's
 * measured size, and captureViewPart uses its width and a height the caller gives.
 * captureViewGroup prefers the view's drawing cache, falls back to drawViewGroupToBitmap, and
 * copies the result so it outlives the cache.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕的截图
 *
 */

public class ScreenshotUtils {
    /**
     * 截取屏幕中的View
     */
    public static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // Uses the measured size, so the view must already be measured; a zero dimension makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint paint = new Paint();
        c.drawBitmap(bitmap, 0, (float) view.getMeasuredHeight(), paint);
        view.draw(c);

        return bitmap;
    }

    public static Bitmap captureViewPart(View v,float height){
        v.buildDrawingCache();
        v.setDrawingCacheEnabled(true);
        int width = v.getWidth();
       // The height is truncated to int, and the bitmap keeps only that many rows from the top:
       // for example, 300.7 on a 1080-wide view gives 1080 by 300. The method returns null when
       // either size is zero or less.
       if(height > 0 && width > 0) {
           Bitmap b = Bitmap.createBitmap(width, (int) height, Bitmap.Config.ARGB_8888);
           Canvas canvas = new Canvas(b);
           v.draw(canvas);
           return b;
       }
       return null;
    }
    public static Bitmap captureViewGroup(ViewGroup viewGroup) {
        if(viewGroup == null){
            return null;
        }
        viewGroup.setDrawingCacheEnabled(true);
        viewGroup.buildDrawingCache();
        Bitmap bitmap = viewGroup.getDrawingCache();
        if (bitmap == null) {
            bitmap = drawViewGroupToBitmap(viewGroup);
        }
        if (bitmap != null) {
            // The copy is needed because the cache bitmap belongs to the view and is released when
            // the cache is disabled below.
            bitmap = Bitmap.createBitmap(bitmap);
        }
        viewGroup.setDrawingCacheEnabled(false);
        return bitmap;
    }

    static Bitmap drawViewGroupToBitmap(ViewGroup vg) {
        // The size comes from the layout bounds, so a group that has not been laid out yields
        // null.
        int width = vg.getRight() - vg.getLeft();
        int height = vg.getBottom() - vg.getTop();

        if (width <= 0 || height <= 0) {
            return null;
        }
        // The result is opaque when a cache background color is set or the view reports itself
        // opaque. Opaque captures use RGB_565 without alpha, which halves memory.
        boolean opaque = vg.getDrawingCacheBackgroundColor() != 0 ||
                vg.isOpaque();
        Log.v("ScreenShotUtils","opaque:"+opaque);
        Bitmap.Config quality;
        if (!opaque) {
            int drawingCacheQuality = vg.getDrawingCacheQuality();
            // The switch has only a default branch, so every quality value gives ARGB_8888.
            switch (drawingCacheQuality) {
                default:
                    quality = Bitmap.Config.ARGB_8888;
            }
        } else {
            quality = Bitmap.Config.RGB_565;
        }
       Bitmap bitmap = Bitmap.createBitmap(vg.getResources().getDisplayMetrics(),
                width, height, quality);
        if (opaque) bitmap.setHasAlpha(false);
        bitmap.setDensity(vg.getResources().getDisplayMetrics().densityDpi);

        boolean clear = vg.getDrawingCacheBackgroundColor() != 0;

        Canvas canvas = new Canvas(bitmap);
        // The bitmap is filled with the cache background color first, so transparent areas of the
        // view show that color.
        if (clear) {
            bitmap.eraseColor(vg.getDrawingCacheBackgroundColor());
        }

        // computeScroll updates scroll offsets, and translating by their negative draws the
        // scrolled content at the bitmap origin; save and restore undo that translation.
        vg.computeScroll();
        final int restoreCount = canvas.save();
        canvas.translate(-vg.getScrollX(), -vg.getScrollY());
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        vg.draw(canvas);
        canvas.restoreToCount(restoreCount);
        // Detaches the bitmap from the canvas, so the returned bitmap is no longer tied to it.
        canvas.setBitmap(null);
        return bitmap;
    }
}
