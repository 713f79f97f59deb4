/*
 * ViewBinding for a ConstraintLayout-rooted layout, whose getRoot returns the private root field
 * as a ConstraintLayout for callers.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSubtitleHotLineBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
