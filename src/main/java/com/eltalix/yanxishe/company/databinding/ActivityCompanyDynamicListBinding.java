/*
 * Returns its ConstraintLayout root from getRoot, giving callers ConstraintLayout methods
 * directly; the binding keeps no fields beyond that root.
 */
package com.eltalix.yanxishe.company.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityCompanyDynamicListBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
