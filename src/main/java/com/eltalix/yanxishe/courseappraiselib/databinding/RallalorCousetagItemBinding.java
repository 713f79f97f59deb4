/*
 * Holds one TextView, rootView, and returns it from getRoot as its ViewBinding root, so the root
 * is the text view itself.
 */
package com.eltalix.yanxishe.courseappraiselib.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RallalorCousetagItemBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    /**
     * Callers can set text on the result without a cast.
     */
    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
