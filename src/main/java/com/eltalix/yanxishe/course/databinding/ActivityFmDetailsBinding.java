/*
 * Implements ViewBinding for one screen: getRoot returns the single stored CoordinatorLayout root,
 * and no child views are held here.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityFmDetailsBinding implements ViewBinding {

    @NonNull
    private CoordinatorLayout root;

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }
}
