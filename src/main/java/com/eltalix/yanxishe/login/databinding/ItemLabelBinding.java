/*
 * Meets the ViewBinding contract for a ConstraintLayout-rooted layout by returning its stored root
 * from getRoot.
 */
package com.eltalix.yanxishe.login.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemLabelBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
