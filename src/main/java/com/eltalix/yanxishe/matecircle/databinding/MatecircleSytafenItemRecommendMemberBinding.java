/*
 * Implements ViewBinding by handing back a ConstraintLayout kept in a private field as the root
 * view of this binding.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MatecircleSytafenItemRecommendMemberBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
