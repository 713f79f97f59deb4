/*
 * Draws a horizontal dashed line across the view's vertical centre, coloured by a left-to-right
 * two-colour gradient. initPaint builds the stroke paint and a small rectangle that is stamped
 * along the line as each dash. onSizeChanged rebuilds the gradient to span the current width, and
 * onDraw rebuilds the line path on every frame. Colours passed to the setters reach the paint only
 * when updateShader runs, so set them before the first layout or call updateShader afterwards.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;

public class GradientDashLine extends View {
    private Paint paint;
    private Path path;
    private int startColor;
    private int endColor;

    public GradientDashLine(Context context) {
        super(context);
        initPaint();
    }

    public GradientDashLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GradientDashLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void updateShader() {
        // The gradient spans x from 0 to the current width, with the start colour at 0 and the end
        // colour at 1. Both colours are 0 until their setters run.
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, new int[]{startColor, endColor}, new float[]{0, 1}, Shader.TileMode.CLAMP));
    }

    public void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.color_ffe4b4));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);

        path = new Path();
        path.addRect(new RectF(0, 0, 8, 4), Path.Direction.CCW);
        // Each dash is the 8-by-4 rectangle, stamped every 15 px along the drawn path and rotated
        // to follow it. The line therefore shows 8 px dashes with 7 px gaps.
        paint.setPathEffect(new PathDashPathEffect(path, 15, 0, PathDashPathEffect.Style.ROTATE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float startX = 0;
        // This is integer division, so a height of 5 gives a centre of 2.
        float centerY = getHeight() / 2;

        path.reset();
        path.moveTo(startX, centerY);
        path.lineTo(getWidth(), centerY);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        updateShader();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
