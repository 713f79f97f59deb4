/*
 * A Toolbar that never consumes touch events, so touches on it are not kept by the bar.
 */
package com.eltalix.yanxishe.modules.course.replay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

public class ReplayToolbar extends Toolbar {

    public ReplayToolbar(@NonNull Context context) {
        super(context);
    }

    public ReplayToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplayToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false reports every event as unhandled, so the framework offers it back up to the
     * parent views instead of the bar keeping the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
