/*
 * Binding for a speed-up tip widget layout whose root is a LinearLayout, which getRoot returns
 * from rootLayout.
 */
package com.eltalix.yanxishe.medialib.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetSpeedUpTipBinding implements ViewBinding {

    @NonNull
    private LinearLayout rootLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
