/*
 * Exposes a ConstraintLayout as the root of a view binding, returned by getRoot() with its
 * narrowed ConstraintLayout type.
 */
package com.eltalix.yanxishe.ugclive.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UgcliveGuideP2pliveDlroomBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
