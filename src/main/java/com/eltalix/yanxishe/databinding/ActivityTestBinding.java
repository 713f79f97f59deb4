/*
 * Implements ViewBinding for one layout, where getRoot simply returns the root LinearLayout kept
 * in a field.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
