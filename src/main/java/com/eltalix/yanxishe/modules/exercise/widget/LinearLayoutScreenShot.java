/*
 * Renders this layout into a new Bitmap on demand. getScreenShotBitmap sizes the bitmap from the
 * current layout bounds and picks RGB_565 for opaque content, ARGB_8888 otherwise. It fills the
 * bitmap with the drawing-cache background color if one is set, then draws the view into it with
 * the scroll offset undone and anti-aliasing and bitmap filtering turned on.
 */
package com.eltalix.yanxishe.modules.exercise.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.eltalix.debug.klog.KLog;

public class LinearLayoutScreenShot extends LinearLayout {
	public LinearLayoutScreenShot(Context context) {
		super(context);
	}

	public LinearLayoutScreenShot(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutScreenShot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public LinearLayoutScreenShot(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public Bitmap getScreenShotBitmap() {
		// Bounds are zero before layout, and Bitmap.createBitmap rejects a zero width or height
		// with IllegalArgumentException.
		int w = getRight() - getLeft();
		int h = getBottom() - getTop();
		final boolean opaque =
				getDrawingCacheBackgroundColor() != 0 || isOpaque();

		KLog.A((Object) ("opaque:" + opaque));

		Bitmap.Config quality;

		if (!opaque) {
			switch (getDrawingCacheQuality()) {
				case DRAWING_CACHE_QUALITY_AUTO:
				default:
					quality = Bitmap.Config.ARGB_8888;
					break;
			}
		} else {
			quality = Bitmap.Config.RGB_565;
		}

		final Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(),
				w, h, quality);

		if (opaque) {
			bitmap.setHasAlpha(false);
		}

		bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);

		final boolean clear = getDrawingCacheBackgroundColor() != 0;

		final Canvas canvas = new Canvas(bitmap);
		if (clear) {
			bitmap.eraseColor(getDrawingCacheBackgroundColor());
		}

		computeScroll();
		final int restoreCount = canvas.save();
		// Shifting by minus the scroll position draws the scrolled-to content at the bitmap
		// origin.
		canvas.translate(-getScrollX(), -getScrollY());
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		draw(canvas);
		canvas.restoreToCount(restoreCount);
		// Detaches the bitmap from the canvas; the caller owns the returned bitmap.
		canvas.setBitmap(null);
		return bitmap;
	}

}
