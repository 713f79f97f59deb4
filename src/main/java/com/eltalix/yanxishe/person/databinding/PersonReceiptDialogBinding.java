/*
 * Keeps a RelativeLayout root view in a private field and returns it from getRoot, as the
 * ViewBinding interface requires.
 */
package com.eltalix.yanxishe.person.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonReceiptDialogBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
