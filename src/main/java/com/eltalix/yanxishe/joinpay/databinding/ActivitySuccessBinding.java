/*
 * A ViewBinding that stores just a ConstraintLayout root and returns it from getRoot, with no
 * child view references.
 */
package com.eltalix.yanxishe.joinpay.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivitySuccessBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
