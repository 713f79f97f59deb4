/*
 * Returns its root as a LinearLayout from getRoot, so callers can use LinearLayout methods
 * directly; no child views are bound.
 */
package com.eltalix.yanxishe.company.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CompanyHeaderCourseSelectFragmentBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
