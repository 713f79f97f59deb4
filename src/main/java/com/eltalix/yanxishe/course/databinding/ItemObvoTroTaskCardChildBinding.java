/*
 * Exposes a custom HDAISchoolTaskCardView as the root of this task card item's binding, and
 * getRoot returns the stored rootView field typed as that view.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTaskCardView;

public final class ItemObvoTroTaskCardChildBinding implements ViewBinding {
  @NonNull
  private HDAISchoolTaskCardView rootView;

  @Override
  @NonNull
  public HDAISchoolTaskCardView getRoot() {
    return rootView;
  }
}
