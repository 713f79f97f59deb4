/*
 * Implements ViewBinding for a ConstraintLayout-rooted view, and getRoot hands back the private
 * rootView field held by this binding.
 */
package com.eltalix.yanxishe.company.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewPlanStageDetailBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
