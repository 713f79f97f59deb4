/*
 * Implements the ViewBinding contract with a ConstraintLayout root, and getRoot hands back
 * whatever the private rootView field holds.
 */
package com.eltalix.yanxishe.common.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogUserMininfoHomepageBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
