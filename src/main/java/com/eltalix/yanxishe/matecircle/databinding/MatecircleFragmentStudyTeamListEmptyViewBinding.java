/*
 * Implements ViewBinding with one LinearLayout, rootView, returned from getRoot with its concrete
 * type; no child views are bound.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecircleFragmentStudyTeamListEmptyViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
