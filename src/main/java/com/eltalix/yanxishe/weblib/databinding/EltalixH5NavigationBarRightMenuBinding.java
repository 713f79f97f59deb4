/*
 * View binding that exposes a ConstraintLayout as its root, returning the stored rootView field
 * from getRoot.
 */
package com.eltalix.yanxishe.weblib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EltalixH5NavigationBarRightMenuBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
