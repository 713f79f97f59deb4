/*
 * Implements ViewBinding with only a getRoot accessor that returns the private FrameLayout field.
 * It has no constructor, inflate or bind, and exposes no child views.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CourseActivityTeacherCourseListBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
