/*
 * Paints a rounded, bordered panel in two passes that share one Paint and one RectF. The first
 * pass draws a gradient fill inset by the full border width. The second draws a gradient stroke
 * centred half a border width in, so the stroke exactly covers the outer band. Between passes the
 * paint's style, stroke width and shader are switched. Both shaders are rebuilt from the current
 * bounds on every draw, so a bounds change needs no extra step. Alpha and colour filter set on the
 * paint apply to both passes.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A rounded panel background: a border of the given width drawn as a horizontal gradient, and inside it
 * a fill drawn as another horizontal gradient. When reversed both gradients run from right to left.
 */
public class GradientBorderDrawable extends Drawable {
    private final int borderStartColor;
    private final int borderEndColor;
    private final int borderWidth;
    private final int cornerRadius;
    private final int fillStartColor;
    private final int fillEndColor;
    private final boolean reversed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GradientBorderDrawable(int borderStartColor, int borderEndColor, int borderWidth, int cornerRadius,
            int fillStartColor, int fillEndColor, boolean reversed) {
        this.borderStartColor = borderStartColor;
        this.borderEndColor = borderEndColor;
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.fillStartColor = fillStartColor;
        this.fillEndColor = fillEndColor;
        this.reversed = reversed;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The fill's corner radius shrinks by the border width so its curve stays concentric with
        // the outer edge: radius 12 and border 4 give 8, and a border wider than the radius clamps
        // to 0.
        float inner = Math.max(0, cornerRadius - borderWidth);
        rect.set(bounds);
        rect.inset(borderWidth, borderWidth);
        // The fill goes first so the stroke drawn after it covers the fill's edge.
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(gradient(fillStartColor, fillEndColor));
        canvas.drawRoundRect(rect, inner, inner, paint);
        rect.set(bounds);
        // A stroke straddles its path, so insetting by half the width puts the stroke's outer edge
        // on the bounds: with border 4 the path runs 2 px in and the stroke covers 0 to 4.
        rect.inset(borderWidth / 2f, borderWidth / 2f);
        // The path's radius lies midway between outer and fill radius: 12 - 4/2 gives 10.
        float middle = Math.max(0, cornerRadius - borderWidth / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setShader(gradient(borderStartColor, borderEndColor));
        canvas.drawRoundRect(rect, middle, middle, paint);
    }

    private Shader gradient(int startColor, int endColor) {
        Rect bounds = getBounds();
        // The gradient spans the full bounds width along x only; CLAMP holds the end colours
        // beyond it.
        float from = reversed ? bounds.right : bounds.left;
        float to = reversed ? bounds.left : bounds.right;
        return new LinearGradient(from, 0, to, 0, startColor, endColor, Shader.TileMode.CLAMP);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the colours or the alpha may let content behind show
        // through.
        return PixelFormat.TRANSLUCENT;
    }
}
