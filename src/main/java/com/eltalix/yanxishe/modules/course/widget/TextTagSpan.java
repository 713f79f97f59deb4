/*
 * Replaces a text range with the same text drawn on top of a background drawable. getSize measures
 * the text with the line's paint and reserves that width plus horizontalPadding. draw sizes the
 * drawable around the text's tight bounds plus padding, centres it on the middle of the line, and
 * then draws the text over it, also centred.
 */
package com.eltalix.yanxishe.modules.course.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 在文字下方绘制背景 Drawable 的标签 Span
 */
public class TextTagSpan extends ReplacementSpan {
    /**
     * A value of zero or less keeps the drawable sized to the text; a positive value gives a fixed
     * square background.
     */
    private int iconSize = -1;
    private int verticalPadding;
    private int horizontalPadding;
    private int textWidth;
    private Drawable icon;
    private int textColor;

    public TextTagSpan(Drawable icon, int verticalPadding, int horizontalPadding) {

        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
        this.icon = icon;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        //使用传入的Paint对SpanText的宽度进行测量，再加上固定的额外宽度
        textWidth = (int) paint.measureText(text, start, end);
        // The span reserves the measured text width plus horizontalPadding, matching the drawn
        // background.
        return textWidth + horizontalPadding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        String mText = text.subSequence(start, end).toString();

        paint.setAntiAlias(true);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Half of ascent plus descent is negative. For example, ascent -30 and descent 8 give -11,
        // so the baseline lands 11 px below the line middle and the glyphs straddle it.
        int xTextHeight = (int) (fm.ascent + fm.descent) / 2;
        int newY = (top + bottom) / 2;
        float textCenterY = newY;
        // 通过 Rect 来获取文本的宽度和高度
        Rect rect = new Rect();
        paint.getTextBounds(mText, 0, mText.length(), rect);
        int mTextHeight = rect.height();
        int mTextWidth = rect.width();
        if (iconSize > 0) {
            icon.setBounds(0, 0, iconSize, iconSize);
        } else {
            icon.setBounds(0, 0, mTextWidth + horizontalPadding, mTextHeight + verticalPadding * 2);
        }
        canvas.save();
        // Subtracting the bounds' centre puts the drawable's middle on the line middle. For
        // example, a middle of 50 and a 40 px high drawable move it to y 30.
        int iconY = (int) (textCenterY - icon.getBounds().centerY());
        canvas.translate(x, iconY);
        icon.draw(canvas);
        canvas.restore();

        paint.setStyle(Paint.Style.FILL);
        // A textColor of 0 leaves the paint's current colour in place.
        if (textColor != 0) {
            paint.setColor(textColor);
        }
        //文字向右偏移半个水平内边距，并在竖直方向居中
        canvas.drawText(mText, 0, mText.length(), x + horizontalPadding / 2, newY - xTextHeight, paint);
    }

}
