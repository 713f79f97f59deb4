/*
 * Binding for the RecoderOmmentItem layout whose root is typed only as a plain View, returned by
 * getRoot.
 */
package com.eltalix.yanxishe.medialib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecoderOmmentItemBinding implements ViewBinding {

    @NonNull
    private View rootLayout;

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
