package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes only a ConstraintLayout root and no child view fields.
 */
public final class CourseActivityStudyingListAudioBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
