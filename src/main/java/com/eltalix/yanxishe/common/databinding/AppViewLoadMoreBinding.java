/*
 * Implements ViewBinding for a FrameLayout-rooted layout, and getRoot returns the value held in
 * the private rootView field.
 */
package com.eltalix.yanxishe.common.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AppViewLoadMoreBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
