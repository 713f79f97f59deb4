/*
 * Holds one XSwipeRefreshLayout, rootView, and returns it from getRoot as its ViewBinding root.
 */
package com.eltalix.yanxishe.courseappraiselib.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.template.widget.XSwipeRefreshLayout;

public final class RallalorFragmentPlanCoursePoolBinding implements ViewBinding {
    @NonNull
    private XSwipeRefreshLayout rootView;

    /**
     * The return type is XSwipeRefreshLayout itself, so its own methods are reachable without a
     * cast.
     */
    @Override
    @NonNull
    public XSwipeRefreshLayout getRoot() {
        return rootView;
    }
}
