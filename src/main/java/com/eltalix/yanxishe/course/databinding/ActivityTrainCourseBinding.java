/*
 * Implements ViewBinding for one screen: getRoot returns the single stored root, typed as the
 * project's ScreenRelativeLayout, and no child views are held.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;

public final class ActivityTrainCourseBinding implements ViewBinding {

    @NonNull
    private ScreenRelativeLayout root;

    @Override
    @NonNull
    public ScreenRelativeLayout getRoot() {
        return root;
    }
}
