/*
 * RecyclerView whose height can be capped by the maxHeight attribute of the maxHeightRecycler
 * styleable. When the value is positive, onMeasure swaps the parent's height spec for AT_MOST
 * maxHeight, so a 300 px cap keeps the list at most 300 px even when the parent offers exactly
 * 500. Unset, zero, match_parent or wrap_content values are not positive and leave measuring
 * unchanged.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.common.R;

public class HDMaxHeightRecyclerView extends RecyclerView {

    private int maxHeight = -1;

    public HDMaxHeightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HDMaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDMaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
