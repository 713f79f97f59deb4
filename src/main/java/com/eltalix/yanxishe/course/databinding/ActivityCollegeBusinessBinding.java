/*
 * Implements ViewBinding with a plain View root, so getRoot returns rootView without a more
 * specific layout type.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCollegeBusinessBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
