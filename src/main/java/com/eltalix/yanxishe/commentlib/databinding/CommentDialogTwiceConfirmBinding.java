/*
 * Implements the ViewBinding contract with a ConstraintLayout root, and getRoot returns the
 * private rootView field without further lookup.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CommentDialogTwiceConfirmBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
