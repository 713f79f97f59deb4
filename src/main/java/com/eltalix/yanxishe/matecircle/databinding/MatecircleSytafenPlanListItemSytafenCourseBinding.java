/*
 * Implements ViewBinding for a LinearLayout-rooted layout; getRoot returns the stored root typed
 * as LinearLayout, so no cast is needed.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecircleSytafenPlanListItemSytafenCourseBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
