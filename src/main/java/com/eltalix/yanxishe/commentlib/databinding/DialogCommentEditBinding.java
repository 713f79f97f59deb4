/*
 * Implements ViewBinding with a ConstraintLayout root, and getRoot gives callers the stored
 * rootView field exactly as it is held.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogCommentEditBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
