/*
 * Draws Spanned danmaku text through a StaticLayout so that its spans render, and hands any other
 * text to the parent's plain drawing. measure builds the layout, records its size on the danmaku
 * and caches it in danmaku.obj. drawText reuses that layout and rebuilds it when it was reclaimed
 * or when a rebuild flag is set. clearCache drops it.
 */
package com.eltalix.yanxishe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.lang.ref.SoftReference;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

/**
 *  A cache-stuffer for drawing Spanned danmaku text.<br/><br/>
 *  The text is laid out with a StaticLayout that is cached in danmaku.obj through a SoftReference.
 */
public class HDMidSpannedCacheStuffer extends SimpleTextCacheStuffer {
	
	@Override
	public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
		if (danmaku == null || paint == null) {
			return;
		}
		if (danmaku.text instanceof Spanned) {
			StaticLayout staticLayout;
			// type 5: centered alignment
			if (danmaku.getType() == 5) {
				// The width is the ceiling of the text's desired width, so no line wraps by width;
				// a desired width of 120.3 gives 121.
				staticLayout = new StaticLayout(danmaku.text, paint, (int)Math.ceil(StaticLayout.getDesiredWidth(danmaku.text, paint)), Layout.Alignment.ALIGN_CENTER, 1.f,0.f,true);
			} else {
				staticLayout = new StaticLayout(danmaku.text, paint, (int)Math.ceil(StaticLayout.getDesiredWidth(danmaku.text, paint)), Layout.Alignment.ALIGN_NORMAL, 1.f,0.f,true);
			}
			danmaku.paintWidth = (float) staticLayout.getWidth();
			danmaku.paintHeight = (float) staticLayout.getHeight();
			// Under a SoftReference the collector may reclaim the layout, and drawText then
			// rebuilds it.
			danmaku.obj = new SoftReference<StaticLayout>(staticLayout);
		} else {
			super.measure(danmaku, paint, fromWorkerThread);
		}
	}
	
	@Override
	public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint,
			boolean fromWorkerThread) {
		// A null obj means measure cached no layout, so the parent draws the line text.
		if (danmaku.obj == null) {
			super.drawText(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
		} else {
			SoftReference<StaticLayout> reference = (SoftReference<StaticLayout>) danmaku.obj;
			StaticLayout staticLayout = reference.get();
			// flag bit 1: remeasure requested, flag bit 2: layout rebuild requested
			boolean requestRemeasure = (danmaku.requestFlags & 1) != 0;
			boolean requestRebuild = (danmaku.requestFlags & 2) != 0;
			// The rebuild flag is cleared as soon as it is seen, so one request causes a single
			// rebuild even when the text is null.
			if (requestRebuild || staticLayout == null) {
				if (requestRebuild) {
					danmaku.requestFlags &= ~2;
				}
				if (danmaku.text == null) {
					return;
				}
				// A remeasure recomputes the width from the text, stores the new size and clears
				// its flag; otherwise the stored paintWidth is reused as the layout width.
				if (requestRemeasure) {
					staticLayout = new StaticLayout(danmaku.text, paint, (int) Math.ceil(StaticLayout.getDesiredWidth(danmaku.text, paint)), Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, true);
					danmaku.paintWidth = (float) staticLayout.getWidth();
					danmaku.paintHeight = (float) staticLayout.getHeight();
					danmaku.requestFlags &= ~1;
				} else {
					staticLayout = new StaticLayout(danmaku.text, paint, (int) danmaku.paintWidth, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, true);
				}
				danmaku.obj = new SoftReference<StaticLayout>(staticLayout);
			}
			
			boolean needRestore = false;
			// The canvas is shifted only when both left and top are nonzero. Adding the negative
			// ascent moves the layout up, so top 40 with ascent -28 translates to y 12.
			if (left != 0 && top != 0) {
				needRestore = true;
				canvas.save();
				canvas.translate(left, top + paint.ascent());
			}
			staticLayout.draw(canvas);
			if (needRestore) {
				canvas.restore();
			}
		}
	}
	
	@Override
	public void clearCache(BaseDanmaku danmaku) {
		super.clearCache(danmaku);
		// The instanceof check also skips a null obj.
		if (danmaku.obj instanceof SoftReference) {
			((SoftReference) danmaku.obj).clear();
		}
	}
	
	@Override
	public void clearCaches() {
		super.clearCaches();
		System.gc();
	}
	
	@Override
	public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
		// Only danmaku without a cached layout get a stroke, so text drawn through StaticLayout is
		// never stroked here.
		if (danmaku.obj == null) {
			super.drawStroke(danmaku, lineText, canvas, left, top, paint);
		}
	}
	
	@Override
	public void releaseResource(BaseDanmaku danmaku) {
		this.clearCache(danmaku);
		super.releaseResource(danmaku);
	}
	
}
