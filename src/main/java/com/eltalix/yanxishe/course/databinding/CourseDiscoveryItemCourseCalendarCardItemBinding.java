/*
 * Implements ViewBinding with only a root ConstraintLayout field, returned by getRoot; unlike the
 * other bindings it declares no bind method.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CourseDiscoveryItemCourseCalendarCardItemBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
