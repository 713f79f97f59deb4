package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * <p>A pie-style circular progress bar</p>
 */
public class CircleProgressBar extends View {

    private final RectF progressRect = new RectF();
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startDegree;

    private int max = 100; // the max count of this progress

    private float radius;
    private int progress;
    private float centerX;
    private float centerY;

    // border width
    private float borderWidth = 0;

    // color for progress foreground
    private int progressColor = Color.parseColor("#dab077");

    // border color
    private int borderColor = Color.parseColor("#ffffff");

    // color for progress background
    private int progressBackgroundColor = Color.parseColor("#33000000");

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * draw progress includes progress background and border
     *
     * @param canvas canvas
     */
    private void drawProgress(Canvas canvas) {
        // The full background disc is drawn first, then the progress wedge over it, and the border
        // last so it stays on top.
        canvas.drawArc(progressRect, 0, 360, true, backgroundPaint);
        // A negative sweep runs counterclockwise from 3 o'clock. For example, progress 25 with max
        // 100 gives -90 degrees. max must not be zero.
        canvas.drawArc(progressRect, 0, progress * -360.0F / max, true, progressPaint);
        if (borderWidth != 0) {
            canvas.drawOval(progressRect, borderPaint);
        }
    }

    /**
     * init those paints
     */
    private void initPaints() {
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);
        // background
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(progressBackgroundColor);
        // border
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The rotation is about the center, so startDegree moves where the wedge begins without
        // shifting the circle.
        canvas.rotate(startDegree, centerX, centerY);
        drawProgress(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division truncates odd sizes: w = 101 gives 50. For 200x120 the center is (100,
        // 60) and the radius is 60, so the circle fits the shorter side.
        centerX = w / 2;
        centerY = h / 2;
        radius = Math.min(centerX, centerY);
        progressRect.top = centerY - radius;
        progressRect.bottom = centerY + radius;
        progressRect.left = centerX - radius;
        progressRect.right = centerX + radius;
        // The inset is half the border width so the stroke stays inside the bounds. It uses
        // borderWidth as it was at the last size change.
        progressRect.inset(borderWidth / 2, borderWidth / 2);
    }

    /**
     * set border color
     *
     * @param value color
     */
    public void setBorderColor(@ColorInt int value) {
        borderColor = value;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * set border width
     *
     * @param value px
     */
    public void setBorderWidth(float value) {
        borderWidth = value;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * set max progress count
     *
     * @param value progress count
     */
    public void setMax(int value) {
        max = value;
        invalidate();
    }

    /**
     * set progress count
     *
     * @param value progress
     */
    public void setProgress(int value) {
        // The value is not clamped. A progress above max sweeps past a full circle.
        progress = value;
        invalidate();
    }

    /**
     * set progress background color
     * default color value is #33000000
     *
     * @param color color
     */
    public void setProgressBackgroundColor(@ColorInt int color) {
        progressBackgroundColor = color;
        backgroundPaint.setColor(progressBackgroundColor);
        invalidate();
    }

    /**
     * set progress foreground color,
     * default color value is #dab077
     *
     * @param color color
     */
    public void setProgressColor(@ColorInt int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    /**
     * set the rotation applied before drawing
     *
     * @param value degree
     */
    public void setStartDegree(int value) {
        // There is no invalidate here, so the new angle shows on the next draw.
        startDegree = value;
    }

}
