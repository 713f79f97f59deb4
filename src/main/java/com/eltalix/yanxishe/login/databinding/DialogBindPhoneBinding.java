/*
 * View binding for a dialog layout rooted at a ConstraintLayout; getRoot returns the stored
 * rootView field as that type.
 */
package com.eltalix.yanxishe.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogBindPhoneBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
