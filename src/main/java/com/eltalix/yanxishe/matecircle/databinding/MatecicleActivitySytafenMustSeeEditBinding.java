package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MatecicleActivitySytafenMustSeeEditBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * Returns the root typed as ConstraintLayout, so callers need no cast from View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
