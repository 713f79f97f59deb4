/*
 * Returns its CoordinatorLayout root from getRoot, letting callers use it as that type instead of
 * the View that ViewBinding declares.
 */
package com.eltalix.yanxishe.company.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class CompanyActivityTaskProgressBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
