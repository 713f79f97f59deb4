package com.eltalix.yanxishe.modules.practice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A vertical layout whose content scrolls inside its parent; SwipBackHalfLayout takes it as the
 * scrolling child it must not swipe away from.
 */
public class NestedScrollingLinearLayout extends LinearLayout {

    public NestedScrollingLinearLayout(Context context) {
        this(context, null);
    }

    public NestedScrollingLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
