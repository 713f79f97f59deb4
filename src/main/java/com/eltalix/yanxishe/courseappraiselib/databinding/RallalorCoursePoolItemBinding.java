/*
 * Holds one ConstraintLayout, rootView, and returns it from getRoot as its ViewBinding root.
 */
package com.eltalix.yanxishe.courseappraiselib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RallalorCoursePoolItemBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    /**
     * The ConstraintLayout return type saves callers a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
