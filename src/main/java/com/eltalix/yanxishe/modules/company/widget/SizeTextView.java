/*
 * A text view whose size and weight follow its selected state: 16sp bold when selected, 15sp
 * normal otherwise, applied again on every draw.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class SizeTextView extends androidx.appcompat.widget.AppCompatTextView {

    public SizeTextView(Context context) {
        super(context);
    }

    public SizeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setTextSize(float) takes sp. This runs after super.onDraw, so a change in selection shows
     * from the following draw.
     */
    private void updateTextStyle() {
        if(isSelected()) {
            setTextSize(16);
            setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            setTextSize(15);
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateTextStyle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
