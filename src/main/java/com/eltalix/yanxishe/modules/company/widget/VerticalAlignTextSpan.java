/*
 * Redraws a span's text at an optional fixed size with an adjusted baseline. getSize and draw both
 * build the same copied, resized paint, so the measured width matches the drawn width and the
 * caller's paint is not resized.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.debug.klog.KLog;

public class VerticalAlignTextSpan extends ReplacementSpan {

    /**
     * Values of zero or less keep the original paint size.
     */
    private int textSize = -1;

    public VerticalAlignTextSpan(int textSize) {
        this.textSize = textSize;
    }

    private Paint createSizedPaint(Paint origin) {
        TextPaint paint = new TextPaint(origin);
        if (textSize > 0) {
            // Multiplied by the paint's density field.
            paint.setTextSize(textSize * paint.density);
        }
        return paint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint drawPaint = createSizedPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = drawPaint.getFontMetricsInt();
        // Equals y plus half of ascent plus descent, which raises the baseline; y 40, ascent -20
        // and descent 6 give (-20 + 80 + 6) / 2 = 33.
        final int offsetY = (fontMetricsInt.ascent + y + y + fontMetricsInt.descent) / 2;
        KLog.d("VerticalAlignTextSpan", "draw: offSetY == " + offsetY);
        canvas.drawText(text, start, end, x, offsetY, drawPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        Paint paint1 = createSizedPaint(paint);
        return (int) paint1.measureText(text, start, end);
    }
}
