/*
 * View binding that exposes an H5TitleBarFrameLayoutExt as its root, returning the stored rootView
 * field from getRoot.
 */
package com.eltalix.yanxishe.weblib.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.mpaas.view.H5TitleBarFrameLayoutExt;

public final class EltalixH5NavigationBarBinding implements ViewBinding {
    @NonNull
    private H5TitleBarFrameLayoutExt rootView;

    @Override
    @NonNull
    public H5TitleBarFrameLayoutExt getRoot() {
        return rootView;
    }
}
