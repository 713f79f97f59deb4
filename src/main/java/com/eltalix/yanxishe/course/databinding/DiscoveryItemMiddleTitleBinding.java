/*
 * Binds a layout rooted at a FrameLayout and exposes only that root through getRoot, with no child
 * fields.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscoveryItemMiddleTitleBinding implements ViewBinding {

    @NonNull
    private FrameLayout root;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
