/*
 * Implements ViewBinding by returning a RelativeLayout field from getRoot; the class declares no
 * child view fields or factories.
 */
package com.eltalix.yanxishe.common.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecircleCircleTabViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
