/*
 * Binds a layout whose root view is itself a RecyclerView, so getRoot returns the list widget
 * directly; no other views are held.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * @Function: 多个老老师实体 DiscoveryItemTeachersBinding
 */
public final class DiscoveryItemTeachersBinding implements ViewBinding {

    @NonNull
    private RecyclerView root;

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return root;
    }
}
