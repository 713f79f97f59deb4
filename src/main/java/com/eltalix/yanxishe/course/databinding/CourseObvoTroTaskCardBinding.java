/*
 * bind wraps the given view without looking up any children: it casts the view straight to
 * FrameLayout and stores it. getRoot returns that same view. A root of any other type fails with
 * ClassCastException inside bind.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CourseObvoTroTaskCardBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    private CourseObvoTroTaskCardBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static CourseObvoTroTaskCardBinding bind(@NonNull View rootView) {
        return new CourseObvoTroTaskCardBinding((FrameLayout) rootView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
