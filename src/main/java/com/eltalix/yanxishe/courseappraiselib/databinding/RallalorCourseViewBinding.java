/*
 * Holds one View, rootView, and returns it from getRoot as its ViewBinding root.
 */
package com.eltalix.yanxishe.courseappraiselib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RallalorCourseViewBinding implements ViewBinding {
    @NonNull
    private View rootView;

    /**
     * Returns a plain View, so callers must cast to reach anything more specific.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
