/*
 * NestedScrollView with the same height cap, read from the shared maxHeightRecycler styleable. A
 * positive maxHeight turns the height spec into AT_MOST that value, so content taller than the cap
 * scrolls inside it, and a 400 px cap under an unspecified parent measures at most 400 px.
 * Non-positive values, including match_parent and wrap_content, keep the parent's spec.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.eltalix.yanxishe.common.R;

public class HDMaxHeightScrollView extends NestedScrollView {

    private int maxHeight = -1;

    public HDMaxHeightScrollView(@NonNull Context context) {
        this(context, null);
    }

    public HDMaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDMaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.maxHeightRecycler);
            maxHeight = typedArray.getLayoutDimension(R.styleable.maxHeightRecycler_maxHeight, maxHeight);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec
                .AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, height);
    }
}
