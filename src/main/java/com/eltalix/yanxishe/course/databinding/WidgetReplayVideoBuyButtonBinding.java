/*
 * Exposes a ConstraintLayout root view through the ViewBinding interface, and getRoot returns the
 * private root field without doing any other work.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WidgetReplayVideoBuyButtonBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
