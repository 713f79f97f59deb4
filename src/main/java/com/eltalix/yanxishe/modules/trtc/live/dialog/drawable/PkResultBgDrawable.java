/*
 * Draws a trapezoid background whose top edge starts inset from the left. It is filled with a
 * diagonal two-color gradient and outlined by four separately colored strokes. The inset is a
 * fixed share of the bounds' height, and the optional mirror flips the shape around the bounds'
 * center so the slant lands on the right. The path, shaders and lines are rebuilt on every draw,
 * while one shared Paint keeps the alpha and color filter between draws.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PkResultBgDrawable extends Drawable {
    private Path path;
    /**
     * Stroke widths in pixels. The defaults are always replaced by the constructor; lineWidth is
     * used for the top, bottom and slanted edges, secondLineWidth only for the right edge.
     */
    private float lineWidth = 20;
    private float secondLineWidth = 20;
    private Paint paint = new Paint();
    private int gradientStartColor;
    private int gradientEndColor;
    private int lineStartColor;
    private int lineEndColor;
    private boolean mirrored;

    public PkResultBgDrawable(int gradientStartColor, int gradientEndColor, int lineWidth, int secondLineWidth, int lineStartColor, int lineEndColor, boolean mirror) {
        paint.setAntiAlias(true);
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
        this.lineStartColor = lineStartColor;
        this.lineEndColor = lineEndColor;
        this.mirrored = mirror;
        this.lineWidth = lineWidth;
        this.secondLineWidth = secondLineWidth;

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        Rect rect = getBounds();

        // Flips x around the center before anything is drawn, so every coordinate below is written
        // for the unmirrored shape; the save above and the restore at the end undo the flip.
        if (mirrored) {
            canvas.scale(-1, 1, rect.centerX(), rect.centerY());
        }

        path = new Path();

        // Inset of the top-left corner, 25/158 of the height past rect.left. Example: bounds 300
        // wide and 158 tall give padding 25, so the top edge runs from x=25 to 300 while the
        // bottom spans 0 to 300.
        float padding = (float) (rect.left + rect.height() * 25 / 158.0);

        path.moveTo(padding, rect.top);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right, rect.bottom);
        path.lineTo(rect.left, rect.bottom);
        path.lineTo(padding, rect.top);

        // Style and shader are set again here because draw2 leaves the shared Paint in STROKE
        // style with a line shader from the previous draw.
        paint.setStyle(Paint.Style.FILL);

        // The gradient runs from the bottom-left to the top-right corner, so the start color sits
        // at the lower left.
        Shader shader = new LinearGradient(rect.left, rect.bottom, rect.right, rect.top,
                gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        canvas.drawPath(path, paint);

        PointF point1 = new PointF(padding, rect.top);
        PointF point2 = new PointF(rect.right, rect.top);
        PointF point3 = new PointF(rect.right, rect.bottom);
        PointF point4 = new PointF(rect.left, rect.bottom);
        // The top edge is moved down by half its width because a stroke is centered on its line;
        // without the shift half of it would fall outside the bounds.
        Line left_line = new Line(new PointF(point1.x, point1.y + lineWidth / 2),
                new PointF(point2.x, point2.y + lineWidth / 2), lineStartColor,
                lineEndColor, lineWidth);

        left_line.draw2(canvas, paint);

        // The right edge uses secondLineWidth and is moved left by half of it for the same reason;
        // its colors are reversed so its top end matches the color at the right end of the top
        // edge.
        Line top_right_line = new Line(new PointF(point2.x - secondLineWidth / 2, point2.y),
                new PointF(point3.x - secondLineWidth / 2, point3.y), lineEndColor,
                lineStartColor, secondLineWidth);

        top_right_line.draw2(canvas, paint);

        Line bottom_left_line = new Line(new PointF(point3.x, point3.y - lineWidth / 2),
                new PointF(point4.x + lineWidth / 2, point4.y - lineWidth / 2), lineEndColor,
                lineStartColor, lineWidth);
        bottom_left_line.draw2(canvas, paint);


        // Both colors are lineStartColor, so draw2 takes its solid-color branch instead of a
        // gradient.
        Line bottom_top_line = new Line(new PointF(point4.x + lineWidth / 2, point4.y + lineWidth / 2),
                new PointF(point1.x, point1.y), lineStartColor,
                lineStartColor, lineWidth);
        bottom_top_line.draw2(canvas, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the gradients, colors and alpha can let content below
        // show through.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Line {
        private PointF start;
        private PointF end;
        private int startColor;
        private int endColor;
        private float strokeWidth;

        public Line(PointF start, PointF end, int startColor, int endColor, float strokeWidth) {
            this.start = start;
            this.end = end;
            this.startColor = startColor;
            this.endColor = endColor;
            this.strokeWidth = strokeWidth;
        }


        public void draw2(Canvas canvas, Paint paint) {
            // Saved because setColor below overwrites the paint alpha; restoring it at the end
            // keeps the drawable's alpha for the next line and the next draw.
            int alpha = paint.getAlpha();
            // Different end colors give a gradient along the line. Equal colors are drawn solid,
            // which needs the shader cleared, since the Paint still holds the previous one.
            if (startColor != endColor) {
                Shader shader = new LinearGradient(start.x, start.y, end.x, end.y,
                        startColor, endColor, Shader.TileMode.CLAMP);
                paint.setShader(shader);
            } else {
                paint.setColor(startColor);
                // Scales the color's own alpha by the drawable alpha; for example a color with
                // alpha 128 and setAlpha(200) gives 128*200/255 = 100.
                paint.setAlpha(Color.alpha(startColor) * alpha / 255);
                paint.setShader(null);
            }
            //定义线宽
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(start.x, start.y, end.x, end.y, paint);
            paint.setAlpha(alpha);
        }
    }

}
