/*
 * Holds a RelativeLayout root and hands it out through getRoot with that narrowed type; this
 * binding keeps no child view fields.
 */
package com.eltalix.yanxishe.company.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CompanyHomeCourseBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
