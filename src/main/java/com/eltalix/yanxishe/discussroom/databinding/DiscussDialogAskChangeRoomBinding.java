/*
 * Wraps a ConstraintLayout as the root of a view binding, which getRoot returns unchanged to meet
 * the ViewBinding interface.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DiscussDialogAskChangeRoomBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
