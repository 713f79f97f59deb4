/*
 * Implements ViewBinding for one screen: getRoot returns the single stored ConstraintLayout root,
 * and no child views are held here.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPostPublishBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
