/*
 * Draws the image clipped to the largest circle centred in the view, then, when a border width
 * above 0 is set, strokes a ring in the border colour just inside that circle. The two setters
 * change the shared paint and width and then invalidate, so onDraw uses the new values on the next
 * frame.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image shown inside a circle, with an optional border ring.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Border thickness in px; at 0, the default, no ring is drawn.
     */
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // The clip is saved and restored around the image alone, so the ring drawn afterwards is
        // not limited by it.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            // A stroke is centred on its circle, so shrinking the radius by half the width keeps
            // the ring inside the clip. Example: a 100×80 view with border 4 has radius 40 and
            // strokes a circle of radius 38, covering 36 to 40.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderWidth / 2f, borderPaint);
        }
    }
}
