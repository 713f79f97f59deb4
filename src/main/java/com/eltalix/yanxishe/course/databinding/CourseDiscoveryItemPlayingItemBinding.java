/*
 * Holds a FrameLayout root and returns it from getRoot, which is all this ViewBinding
 * implementation provides.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CourseDiscoveryItemPlayingItemBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
