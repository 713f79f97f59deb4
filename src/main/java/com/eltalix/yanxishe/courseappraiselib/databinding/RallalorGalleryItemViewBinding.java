/*
 * Holds one FrameLayout, rootView, and returns it from getRoot as its ViewBinding root.
 */
package com.eltalix.yanxishe.courseappraiselib.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RallalorGalleryItemViewBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    /**
     * The FrameLayout return type lets callers add or remove children without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
