/*
 * Implements ViewBinding with a LinearLayout root, returned by getRoot from the rootView field,
 * with no child views bound.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentDialogSelfTestReviewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
