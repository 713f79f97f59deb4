/*
 * Implements ViewBinding for one widget layout: getRoot returns the stored root RelativeLayout as
 * it is.
 */
package com.eltalix.yanxishe.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetNewStudentHeaderBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
