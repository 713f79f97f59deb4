/*
 * Draws a text range at an optional size of its own, raised so that it is centered on the line's
 * baseline instead of resting on it. getSize and draw build the same scaled copy of the paint, so
 * the measured width matches the drawn width.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.debug.klog.DebugLog;

public class VerticalAlignTextSpan extends ReplacementSpan {

    private int textSize = -1;

    public VerticalAlignTextSpan(int textSize) {
        super();
        this.textSize = textSize;
    }


    private Paint createTextPaint(Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        // A textSize of zero or less keeps the incoming paint size. Otherwise it is multiplied by
        // the paint density, so 12 at density 3 gives 36 pixels.
        if (textSize > 0) {
            float paintTextSize = textSize * textPaint.density;
            textPaint.setTextSize(paintTextSize);
        }
        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint textPaint = createTextPaint(paint);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Averages y + ascent and y + descent, which puts the new baseline where the vertical
        // center of text drawn at y would be. With y 100, ascent -30 and descent 8, the baseline
        // becomes 89.
        int offSetY = ((fontMetricsInt.ascent + y) + (y + fontMetricsInt.descent)) / 2;
        DebugLog.logDebugFormat("VerticalAlignTextSpan", "draw: offSetY == " + offSetY);
        canvas.drawText(text, start, end, x, offSetY, textPaint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        Paint textPaint = createTextPaint(paint);
        return (int) textPaint.measureText(text, start, end);
    }
}
