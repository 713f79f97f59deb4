/*
 * A PlayStatusBar variant whose drawProgressIfShown hook always calls drawProgress directly, so
 * the progress is drawn every time the hook runs, with no condition checked here.
 */
package com.eltalix.yanxishe.modules.course.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CourseTipPlayStatusBar extends PlayStatusBar {
    public CourseTipPlayStatusBar(Context context) {
        super(context);
    }

    public CourseTipPlayStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseTipPlayStatusBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawProgressIfShown(Canvas canvas) {
        drawProgress(canvas);
    }
}
