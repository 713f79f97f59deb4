/*
 * Implements ViewBinding around a ConstraintLayout root, and getRoot simply returns the held
 * layout field as is.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DiscussFragmentMsgListBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
