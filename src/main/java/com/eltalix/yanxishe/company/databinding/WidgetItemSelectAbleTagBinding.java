/*
 * Implements ViewBinding with a RelativeLayout root type, and getRoot returns the private rootView
 * field unchanged.
 */
package com.eltalix.yanxishe.company.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetItemSelectAbleTagBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
