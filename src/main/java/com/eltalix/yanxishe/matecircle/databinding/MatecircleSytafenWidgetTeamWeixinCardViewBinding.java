/*
 * Satisfies the ViewBinding interface for a ConstraintLayout-rooted layout; getRoot returns the
 * held rootView as ConstraintLayout rather than View.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MatecircleSytafenWidgetTeamWeixinCardViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
