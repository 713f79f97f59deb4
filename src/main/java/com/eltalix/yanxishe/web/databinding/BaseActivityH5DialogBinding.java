/*
 * View binding that holds only a root ConstraintLayout, which the private constructor sets once
 * and getRoot returns unchanged. It exposes no child views.
 */
package com.eltalix.yanxishe.web.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BaseActivityH5DialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private BaseActivityH5DialogBinding(@NonNull ConstraintLayout rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
