/*
 * Draws a span's text on top of a drawable backdrop. getSize reserves the measured text width plus
 * horizontalPadding. draw sizes the drawable either to a fixed square, when iconSize is positive,
 * or to the text's ink bounds plus padding. It then centres the drawable on the line's vertical
 * middle and draws the text over it, shifted right by half the horizontal padding. draw sets
 * anti-aliasing, fill style and possibly a color on the Paint it receives, and those settings stay
 * on that Paint afterwards.
 */
package com.eltalix.yanxishe.modules.course.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class BackgroundColorSpan extends ReplacementSpan {

    private int textWidth;
    private int verticalPadding;
    private int horizontalPadding;
    /**
     * 背景
     */
    private Drawable drawable;

    /**
     * 字体颜色
     */
    private int backgroundColor = 0;

    private int iconSize = -1;

    /**
     * The drawable's bounds are reset on every draw, so any bounds it has when passed in do not
     * matter. horizontalPadding is added once to the width, and verticalPadding is added twice to
     * the height.
     */
    public BackgroundColorSpan(Drawable drawable, int verticalPadding, int horizontalPadding) {
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
        this.drawable = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        String originalText = text.subSequence(start, end).toString();
        paint.setAntiAlias(true);
        Paint.FontMetrics annotationFontMetrics = paint.getFontMetrics();
        // Half of ascent plus descent is the offset from the baseline to the glyphs' middle, and
        // it is usually negative because ascent is negative. For example, ascent -30 and descent 8
        // give -11. The cast applies before the division, so an odd sum truncates toward zero.
        int annotationTextDescent = (int) (annotationFontMetrics.ascent + annotationFontMetrics.descent) / 2;
        // Despite its name, this is the line's vertical middle: top 0 and bottom 40 give 20.
        int baseline = (top + bottom) / 2;

        float originalTextYOffset = baseline;

        Rect bounds = new Rect();
        paint.getTextBounds(originalText, 0, originalText.length(), bounds);
        int realTextHeight = bounds.height();
        int realTextWidth = bounds.width();

        if (iconSize > 0) {
            drawable.setBounds(0, 0, iconSize, iconSize);
        } else {
            // Without iconSize the drawable wraps the glyph ink bounds: 50x20 text with horizontal
            // 10 and vertical 4 gives 60x28.
            drawable.setBounds(0, 0, realTextWidth + horizontalPadding, realTextHeight + verticalPadding * 2);
        }

        canvas.save();
        // save, translate and restore move the origin for the drawable alone, so its centre sits
        // on the line middle while drawText below keeps the untranslated x.
        canvas.translate(x, (int) (originalTextYOffset - drawable.getBounds().centerY()));
        drawable.draw(canvas);
        canvas.restore();
    
        // The text is drawn at the middle minus the glyph-middle offset, which gives y 31 with the
        // numbers above. The x shift of half the horizontalPadding centres it in the reserved
        // width.
        paint.setStyle(Paint.Style.FILL);
        // With the default 0, the text keeps the Paint's current color.
        if (backgroundColor != 0) {
            paint.setColor(backgroundColor);
        }
        // 绘制注解文字
        canvas.drawText(originalText, 0, originalText.length(), x + horizontalPadding / 2, baseline - annotationTextDescent, paint);
    }
    
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        textWidth = (int) paint.measureText(text, start, end);
        // The advance is the measured width plus horizontalPadding, matching the drawn
        // background. fm is left untouched, so the line height is not changed.
        return textWidth + horizontalPadding;
    }
}
