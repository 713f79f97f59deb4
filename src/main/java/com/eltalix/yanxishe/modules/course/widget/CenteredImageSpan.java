/*
 * Draws a drawable vertically centred inside its line: getSize reports the width of the drawable's
 * bounds and reshapes the line's font metrics around its height, and draw then moves the drawable
 * halfway into the space between top and bottom.
 */
package com.eltalix.yanxishe.modules.course.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 在行内垂直居中绘制图片的 ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * 在 top 与 bottom 之间垂直居中绘制图片
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();

        canvas.save();

        int transY = top;
        // The offset is half the spare height. For example, top 0, bottom 60 and a 40 px drawable
        // give transY 10. Heights come from the drawable's bounds, so those bounds must already be
        // set.
        transY += (bottom - top - b.getBounds().bottom) / 2; // 垂直居中

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

    /**
     * 根据图片和字体高度调整行的字体度量
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // 以字体高度的四分之一为偏移，使图片相对文字居中
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            // With a 40 px drawable and a 20 px font, top is 15 and bottom is 25. So ascent -25
            // and descent 15 together span exactly the drawable's 40 px.
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

}
