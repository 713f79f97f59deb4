/*
 * Holds one LinearLayout, rootView, and returns it from getRoot as its ViewBinding root.
 */
package com.eltalix.yanxishe.courseappraiselib.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RallalorPlanCousePoolEmptyBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * The LinearLayout return type keeps its orientation methods reachable without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
