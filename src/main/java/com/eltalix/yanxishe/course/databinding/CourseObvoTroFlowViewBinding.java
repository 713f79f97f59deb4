/*
 * Implements ViewBinding with only getRoot, returning the private LinearLayoutCompat field; there
 * is no constructor, inflate, bind or child view here.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class CourseObvoTroFlowViewBinding implements ViewBinding {
    @NonNull
    private LinearLayoutCompat rootView;

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
