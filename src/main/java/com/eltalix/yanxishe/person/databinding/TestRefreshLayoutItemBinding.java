/*
 * Keeps a FrameLayout root view in a private field and returns it from getRoot, as the ViewBinding
 * interface requires.
 */
package com.eltalix.yanxishe.person.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TestRefreshLayoutItemBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
