/*
 * View binding that holds only a root ScrollView, which the private constructor sets once and
 * getRoot returns.
 */
package com.eltalix.yanxishe.web.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMpassTestBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    private ActivityMpassTestBinding(@NonNull ScrollView rootView
    ) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

}
