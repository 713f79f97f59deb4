/*
 * Implements ViewBinding whose root is a PermissionConstraintLayout; getRoot returns the rootView
 * field, and the class binds no child views.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.obvoTro.view.PermissionConstraintLayout;

public final class FragmentObvoTroBinding implements ViewBinding {
  @NonNull
  private PermissionConstraintLayout rootView;

  @NonNull
  @Override
  public PermissionConstraintLayout getRoot() {
    return rootView;
  }
}
