/*
 * View binding for the small live card layout that exposes only its ConstraintLayout root and
 * binds no child views.
 */
package com.eltalix.yanxishe.courselib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 小微直播卡片
 */

public final class DiscoverySmallLiveCardViewBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Callers get this field as the card's root view.
        return rootView;
    }
}
