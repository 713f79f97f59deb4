/*
 * Tab label that changes size and weight with its selected state: on every draw it applies the
 * selected size in bold, or the normal size in regular weight. Both sizes come from the
 * TabTextView styleable attributes, in pixels, and default to 50 when absent. Only the
 * constructors that receive an AttributeSet read them.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.eltalix.yanxishe.common.R;

public class TabTextView extends AppCompatTextView {

    private float selectTextSize;
    private float normalTextSize;

    public TabTextView(Context context) {
        super(context);
    }

    public TabTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

    }

    /**
     * getDimension returns pixels, which matches the COMPLEX_UNIT_PX unit used in updateTextStyle.
     * The array is recycled once both values are read.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabTextView);
        selectTextSize = typedArray.getDimension(R.styleable.TabTextView_tabSelectTextSize, 50);
        normalTextSize = typedArray.getDimension(R.styleable.TabTextView_tabNormalTextSize, 50);
        typedArray.recycle();
    }

    public TabTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);

    }

    /**
     * The style is applied after the text is drawn, so a change in selection takes effect on the
     * next draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateTextStyle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateTextStyle() {
        if (isSelected()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, selectTextSize);
            setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }
}
