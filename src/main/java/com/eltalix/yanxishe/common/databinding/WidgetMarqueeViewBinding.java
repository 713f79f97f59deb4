/*
 * Exposes the LinearLayout root of this marquee view binding through the ViewBinding getRoot
 * method.
 */
package com.eltalix.yanxishe.common.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetMarqueeViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
