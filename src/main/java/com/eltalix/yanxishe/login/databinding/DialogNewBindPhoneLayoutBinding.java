/*
 * A view binding that exposes only its root ConstraintLayout through getRoot; it keeps no
 * references to any child views.
 */
package com.eltalix.yanxishe.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogNewBindPhoneLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
