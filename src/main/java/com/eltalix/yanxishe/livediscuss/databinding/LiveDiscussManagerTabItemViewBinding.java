/*
 * Implements ViewBinding by returning from getRoot the ConstraintLayout held in the private
 * rootView field, without looking up any child views.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LiveDiscussManagerTabItemViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
