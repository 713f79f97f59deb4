/*
 * Exposes a FrameLayout as this binding's root view; getRoot simply returns the stored rootView
 * field.
 */
package com.eltalix.yanxishe.web.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BaseLiveH5DialogBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
