/*
 * Lets a LinearLayout cap its own height: once a maximum is set, it replaces the parent's height
 * constraint with an at-most limit of that many pixels.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LinearLayoutMaxHeight extends LinearLayout {
    /**
     * -1 means no cap. A new value takes effect on the next measure pass.
     */
    int maxHeight = -1;

    public LinearLayoutMaxHeight(Context context) {
        super(context);
    }

    public LinearLayoutMaxHeight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutMaxHeight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With maxHeight 300, the layout measures with AT_MOST 300, whatever height the parent
        // offered.
        super.onMeasure(widthMeasureSpec, -1 != maxHeight ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
