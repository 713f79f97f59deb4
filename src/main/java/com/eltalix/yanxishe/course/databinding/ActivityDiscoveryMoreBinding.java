/*
 * Implements ViewBinding for a LinearLayout-rooted view, with getRoot returning the stored
 * rootView field.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDiscoveryMoreBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
