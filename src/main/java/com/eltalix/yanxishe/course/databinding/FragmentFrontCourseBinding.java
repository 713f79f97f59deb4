/*
 * Implements ViewBinding over a FrameLayout root; getRoot returns the rootView field, with no
 * child views bound.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentFrontCourseBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
