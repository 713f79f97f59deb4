/*
 * Binds a layout whose root is a TextView; getRoot returns the stored root field, and no child
 * views are held.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscoveryItemFilterItemBinding implements ViewBinding {

    @NonNull
    private TextView root;

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }
}
