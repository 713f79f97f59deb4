/*
 * Horizontal row of Dot views used as a position indicator. init builds the dots, and setDot
 * colours one as selected and the rest as normal.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.eltalix.yanxishe.common.R;

public class DotArray extends LinearLayout {

    private int selectedColor;
    private int normalColor;
    private Context context;
    private Dot[] dots;

    public DotArray(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public DotArray(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    public DotArray(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the row with count dots of width x height, a dot's width apart, and selects the
     * first.
     */
    public void init(int count, int width, int height) {
        removeAllViews();
        // These are colour resource ids, resolved to actual colours each time setDot runs.
        selectedColor = R.color.red01;
        normalColor = R.color.white_half_transparent;
        dots = new Dot[count];
        for (int i = 0; i < count; i++) {
            dots[i] = new Dot(context);
            LayoutParams params = new LayoutParams(width, height);
            if (i > 0) {
                // Each gap equals one dot width: 3 dots of width 8 px take 8 + 16 + 16 = 40 px.
                params.leftMargin = width;
            }
            addView(dots[i], params);
        }
        // With count 0 this call does nothing, since setDot ignores an empty array.
        setDot(0);
    }

    /**
     * Throws NullPointerException if init has not run yet, because dots is still null.
     */
    public int getCount() {
        return dots.length;
    }

    public void setDot(int position) {
        if (dots != null && dots.length != 0) {
            // Out-of-range positions are ignored and leave the current colours unchanged.
            if (position < 0 || position >= dots.length) {
                return;
            }
            for (int i = 0; i < dots.length; i++) {
                if (i == position) {
                    dots[i].setColor(context.getResources().getColor(selectedColor));
                } else {
                    dots[i].setColor(context.getResources().getColor(normalColor));
                }
            }
        }
    }

}
