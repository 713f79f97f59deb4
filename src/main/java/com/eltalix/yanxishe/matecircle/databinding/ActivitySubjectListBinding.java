/*
 * Declares a view binding without child view fields; getRoot hands back the private RelativeLayout
 * field rootView as the root.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySubjectListBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;


    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
