/*
 * Binds a layout whose root is a ConstraintLayout; getRoot hands back that stored root, and no
 * child views are exposed as fields.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * @Function: 单个老师实体 DiscoveryItemSingleTeacherBinding
 */
public final class DiscoveryItemSingleTeacherBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
