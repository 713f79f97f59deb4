/*
 * Exposes a LinearLayout as this binding's root view; getRoot simply returns the stored rootView
 * field unchanged.
 */
package com.eltalix.yanxishe.web.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutCoursePosterShareBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
