package com.eltalix.yanxishe.discussroom.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a ConstraintLayout as a view binding's root, returned as is from getRoot to fulfil
 * ViewBinding.
 */
public final class DiscussRoomAnchorViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
