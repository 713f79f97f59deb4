/*
 * Keeps a ConstraintLayout root view in a private field and returns it from getRoot, as the
 * ViewBinding interface requires.
 */
package com.eltalix.yanxishe.person.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PersonViewMineToolBarBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
