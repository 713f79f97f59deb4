/*
 * A RelativeLayout with no behaviour of its own: both constructors pass straight to the parent.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of an image preview page (res/layout/page_info.xml).
 */
public class HackyProblematicViewGroup extends RelativeLayout {

    public HackyProblematicViewGroup(Context context) {
        super(context);
    }

    public HackyProblematicViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
