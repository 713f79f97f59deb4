/*
 * Binding for a video view layout whose root is a FrameLayout, which getRoot returns from the
 * rootLayout field.
 */
package com.eltalix.yanxishe.medialib.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SupVideoViewBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
