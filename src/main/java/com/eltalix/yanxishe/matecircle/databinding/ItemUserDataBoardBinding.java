/*
 * Keeps the root ConstraintLayout of a layout and hands it out through getRoot, the single
 * ViewBinding method.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemUserDataBoardBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
