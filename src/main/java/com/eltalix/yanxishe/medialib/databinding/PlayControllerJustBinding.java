/*
 * Binding for the PlayControllerJust layout, rooted in a RelativeLayout that getRoot returns from
 * the rootLayout field.
 */
package com.eltalix.yanxishe.medialib.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PlayControllerJustBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
