/*
 * Returns its root from getRoot as a plain View, the same type ViewBinding declares, and holds no
 * other view references.
 */
package com.eltalix.yanxishe.company.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CompanyCellTaskCourseProgressBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
