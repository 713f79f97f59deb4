/*
 * Renders views into bitmaps in three ways: drawing a view at its measured size, drawing it cut to
 * a given height, or taking a view group's drawing cache with a manual drawing fallback. Each
 * result is a new bitmap owned by the caller. captureViewGroup copies the cache before it turns
 * caching off.
 */
package com.eltalix.astonmartin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScreenShotUtils {
    /**
     * 截取scrollview的屏幕
     **/
    public static Bitmap captureView(View scrollView) {
        scrollView.setDrawingCacheEnabled(true);
        scrollView.buildDrawingCache();
        // A measured width or height of zero makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getMeasuredWidth(),
                scrollView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, scrollView.getMeasuredHeight(), paint);
        scrollView.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureViewHeight(View view, float height) {
        view.buildDrawingCache();
        view.setDrawingCacheEnabled(true);
        int width = view.getWidth();
        // The height is truncated; for example, 120.7 becomes 120 rows and content below that is
        // clipped. A zero or negative size returns null.
        if (height > 0 && width > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, (int) height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        } else {
            return null;
        }

    }

    @Nullable
    public static Bitmap captureViewGroup(ViewGroup viewGroup){
        if(viewGroup==null){
            return null;
        }
        viewGroup.setDrawingCacheEnabled(true);
        viewGroup.buildDrawingCache();
        // A null cache sends the work to manual drawing.
        Bitmap bitmap = viewGroup.getDrawingCache();
        if(bitmap == null){
            bitmap = captureViewGroupByDrawing(viewGroup);
        }

        if (bitmap != null) {
            // Copied because disabling the drawing cache below releases the cache bitmap.
            bitmap = Bitmap.createBitmap(bitmap);
        }
        viewGroup.setDrawingCacheEnabled(false);
        return bitmap;
    }

    // Draws the group into a new bitmap when no drawing cache is available
    static Bitmap captureViewGroupByDrawing(@NonNull ViewGroup group) {
        final int width = group.getRight() - group.getLeft();
        final int height = group.getBottom() - group.getTop();

        if (width <= 0 || height <= 0) {
            return null;
        }

        // A group counts as opaque when it has a nonzero cache background color or is an opaque
        // view. Opaque groups use RGB_565 with alpha off, and all others use ARGB_8888 whatever
        // the cache quality.
        boolean opaque = group.getDrawingCacheBackgroundColor() != 0 || group.isOpaque();
        Log.v("ScreenShotUtils", "opaque:" + opaque);

        Bitmap.Config quality;
        if (!opaque) {
            switch (group.getDrawingCacheQuality()) {
                case View.DRAWING_CACHE_QUALITY_AUTO:
                case View.DRAWING_CACHE_QUALITY_LOW:
                case View.DRAWING_CACHE_QUALITY_HIGH:
                default:
                    quality = Bitmap.Config.ARGB_8888;
                    break;
            }
        } else {
            quality = Bitmap.Config.RGB_565;
        }

        Bitmap bitmap = Bitmap.createBitmap(group.getResources().getDisplayMetrics(), width, height, quality);


        if (opaque) {
            bitmap.setHasAlpha(false);
        }
        // Matching the display density keeps the bitmap from being rescaled when it is drawn.
        bitmap.setDensity(group.getResources().getDisplayMetrics().densityDpi);

        boolean clear = group.getDrawingCacheBackgroundColor() != 0;

        Canvas canvas = new Canvas(bitmap);
        if (clear) {
            bitmap.eraseColor(group.getDrawingCacheBackgroundColor());
        }
        // computeScroll updates the scroll position first. Translating by the negative scroll
        // offset puts the visible scrolled content at the bitmap origin; for example, scrollY 300
        // draws content row 300 at row 0.
        group.computeScroll();
        final int restoreCount = canvas.save();

        canvas.translate(-group.getScrollX(), -group.getScrollY());

        int flags = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, flags));

        group.draw(canvas);

        // Restoring the canvas and detaching the bitmap leave the returned bitmap unattached to
        // any canvas.
        canvas.restoreToCount(restoreCount);
        canvas.setBitmap(null);

        return bitmap;
    }
}
