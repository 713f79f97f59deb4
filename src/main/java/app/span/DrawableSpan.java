/*
 * Replaces a text range with the same text drawn over a drawable background, like a tag. getSize
 * reserves the text width plus horizontalPadding. draw sizes the drawable to the measured text
 * bounds plus padding, centers it on the line, and then draws the text on top of it.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class DrawableSpan extends ReplacementSpan {
    private int verticalPadding;
    private int horizontalPadding;
    private Drawable icon;
    private int measuredWidth;
    private int extraSpace = -1;


    public DrawableSpan(Drawable drawable, int verticalPadding, int horizontalPadding) {
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
        this.icon = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        String textStr = text.subSequence(start, end).toString();
        paint.setAntiAlias(true);

        Paint.FontMetrics fm = paint.getFontMetrics();

        // Half of ascent plus descent, which is negative because ascent is negative. With ascent
        // -30 and descent 8 this gives -11, so the baseline centerY + 11 centers the glyphs on the
        // line.
        int fontHeight = (int) (fm.ascent + fm.descent) / 2;
        int centerY = (top + bottom) / 2;


        Rect rect = new Rect();
        paint.getTextBounds(textStr, 0, textStr.length(), rect);//使用paint测量出文字的width和height
        int textHeight = rect.height();
        int textWidth = rect.width();

        // The background spans the text width plus horizontalPadding, and the text height plus
        // verticalPadding above and below. The translate then moves its center onto centerY.
        icon.setBounds(0, 0, textWidth + horizontalPadding, textHeight + verticalPadding * 2);
        canvas.save();
        canvas.translate(x, centerY - icon.getBounds().centerY());
        icon.draw(canvas);
        canvas.restore();


        paint.setStyle(Paint.Style.FILL);//设置填充
        // The text starts half the horizontal padding in, so the padding splits between both
        // sides.
        canvas.drawText(textStr, 0, textStr.length(), x + horizontalPadding / 2, (centerY - fontHeight), paint);

    }

    /**
     * 和draw对应，返回文字宽度加上间隙
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        measuredWidth = (int) paint.measureText(text, start, end);
        // Reserves horizontalPadding past the text width, matching the drawn background.
        return measuredWidth + horizontalPadding;
    }
}
