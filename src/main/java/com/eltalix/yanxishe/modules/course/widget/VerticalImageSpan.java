/*
 * Draws an image span centred vertically in its line. getSize reports the drawable's right edge as
 * the advance. When font metrics are requested, it rewrites them so the line is exactly as tall as
 * the drawable, and draw then offsets the drawable by half the leftover line height.
 */
package com.eltalix.yanxishe.modules.course.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
	
	public VerticalImageSpan(Drawable d) {
		super(d);
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// For example, top 0, bottom 60 and a 40-pixel drawable give a shift of 10.
		int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable drawable = getDrawable();
		Rect rect = drawable.getBounds();
		if (fm != null) {
			// 获取父textView的FontMetricsInt //坐标系0点为基线，往上为负值，往下为正值
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			int centerY = fontHeight / 4;
			// Ascent and descent become half the drawable height plus and minus a quarter of the
			// font height, so together they span the drawable's height. Font height 40 and a
			// 60-pixel drawable give ascent -40 and descent 20.
			int top = drHeight / 2 - centerY;
			int bottom = drHeight / 2 + centerY;
			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		return rect.right;
	}
	
}
