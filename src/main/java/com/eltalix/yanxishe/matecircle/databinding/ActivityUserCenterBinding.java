/*
 * Holds a FrameLayout in rootView and returns it from getRoot, the only method this ViewBinding
 * defines.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityUserCenterBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
