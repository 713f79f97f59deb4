/*
 * Wraps a ConstraintLayout as a ViewBinding root; no children are bound, so callers reach only the
 * layout through getRoot.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DiscussViewExploreFlowItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
