/*
 * View binding that exposes an H5TitleBarFrameLayout as its root, returning the stored rootView
 * field from getRoot.
 */
package com.eltalix.yanxishe.weblib.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alipay.mobile.nebula.view.H5TitleBarFrameLayout;

public final class NewH5NavigationBarBinding implements ViewBinding {
    @NonNull
    private H5TitleBarFrameLayout rootView;

    @Override
    @NonNull
    public H5TitleBarFrameLayout getRoot() {
        return rootView;
    }
}
