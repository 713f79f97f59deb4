/*
 * Implements ViewBinding over a ConstraintLayout root; getRoot returns the rootView field, and the
 * class binds no child views.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentDialogAudioListBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
