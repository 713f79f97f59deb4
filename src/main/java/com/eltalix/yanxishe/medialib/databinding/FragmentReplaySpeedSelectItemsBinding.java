/*
 * Binding for a replay speed select-items fragment layout whose root is a ConstraintLayout, which
 * getRoot returns from rootLayout.
 */
package com.eltalix.yanxishe.medialib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentReplaySpeedSelectItemsBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
