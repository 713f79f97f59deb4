/*
 * Satisfies the ViewBinding contract for a ConstraintLayout root; getRoot returns the stored
 * rootView field without any lookup.
 */
package com.eltalix.yanxishe.web.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeOnlineCollegeBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
