/*
 * View that draws a filled, anti-aliased circle whose diameter is the view's width. The colour
 * comes from setColor or falls back to a default red resource.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eltalix.yanxishe.common.R;

public class Dot extends View {
    private Paint paint;
    private int color;

    public Dot(Context context) {
        super(context);
        initPaint();
    }

    public Dot(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public Dot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width sets the size: width 10 px gives centre (5, 5) and radius 5. A view
        // taller than it is wide leaves space below, and a shorter one clips the circle.
        int diameter = getWidth();
        int halfDiameter = diameter / 2;
        // A colour of 0 counts as unset and falls back to red01, so setColor(0) cannot make the
        // dot fully transparent.
        if (color != 0) {
            paint.setColor(color);
        } else {
            paint.setColor(getContext().getResources().getColor(R.color.red01));
        }
        paint.setAntiAlias(true);
        canvas.drawCircle(halfDiameter, halfDiameter, halfDiameter , paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

}
