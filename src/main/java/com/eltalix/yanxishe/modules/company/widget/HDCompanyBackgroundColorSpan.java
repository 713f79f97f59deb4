/*
 * Draws a span's text over a drawable background, centring both vertically in the line. getSize
 * reserves the text's advance width plus horizontalPadding. draw sizes the background from the
 * glyph bounds plus padding, moves it so its centre sits on the line midpoint, and draws the text
 * shifted right by half the horizontal padding.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class HDCompanyBackgroundColorSpan extends ReplacementSpan {

    private Drawable background;

    private int textWidth;
    private int marker = -1;
    private int verticalPadding;
    private int horizontalPadding;

    public HDCompanyBackgroundColorSpan(Drawable background, int verticalPadding, int horizontalPadding) {
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
        this.background = background;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        String content = text.subSequence(start, end).toString();
        paint.setAntiAlias(true);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Midpoint of ascent and descent relative to the baseline; the cast binds before the
        // division, so ascent -30 and descent 8 give -11.
        int textBase = (int) (fm.ascent + fm.descent) / 2;
        int baseForLine = (top + bottom) / 2;

        Rect textRect = new Rect();
        paint.getTextBounds(content, 0, content.length(), textRect);
        final int textHeight = textRect.height();
        final int textWidth = textRect.width();
        background.setBounds(0, 0, textWidth + horizontalPadding,
                textHeight + verticalPadding * 2);

        canvas.save();
        // Moves the drawable's centre onto the line midpoint; top 0, bottom 50 and a background
        // height of 40 give 25 - 20 = 5.
        int transY = baseForLine - background.getBounds().centerY();
        canvas.translate(x, transY);
        background.draw(canvas);
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);

        /** 注意此处绘制文本的基准线为矩形框的中心线 */
        final int offsetY = baseForLine - textBase;
        // The baseline is placed so the glyph midpoint lands on the line midpoint; with the
        // numbers above, 25 - (-11) = 36.
        canvas.drawText(content, 0, content.length(), x + horizontalPadding / 2, offsetY, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        textWidth = (int) paint.measureText(text, start, end);
        // Reserves horizontalPadding past the measured width, matching the drawn background.
        return textWidth + horizontalPadding;
    }
}
