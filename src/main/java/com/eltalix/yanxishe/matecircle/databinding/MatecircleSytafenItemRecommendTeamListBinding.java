/*
 * Implements ViewBinding by returning a LinearLayout held in a private field as the root view of
 * this binding.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecircleSytafenItemRecommendTeamListBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
