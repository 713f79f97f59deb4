/*
 * Implements the ViewBinding contract for a ConstraintLayout root, and getRoot returns whatever
 * value the private rootView field holds.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogCommentRichEditBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
