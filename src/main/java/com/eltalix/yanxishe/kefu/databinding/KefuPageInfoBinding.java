/*
 * View binding whose root is the custom HackyProblematicViewGroup widget; getRoot returns the
 * stored rootView field, and no child views are exposed.
 */
package com.eltalix.yanxishe.kefu.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.widget.HackyProblematicViewGroup;

public final class KefuPageInfoBinding implements ViewBinding {
  @NonNull
  private HackyProblematicViewGroup rootView;

  @Override
  @NonNull
  public HackyProblematicViewGroup getRoot() {
    return rootView;
  }
}
