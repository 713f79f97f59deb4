/*
 * Implements ViewBinding by returning from getRoot whatever ConstraintLayout the private rootView
 * field holds, with no lookup of child views.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LiveDiscussItemDiscussMainClassMemberManagerItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
