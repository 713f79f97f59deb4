/*
 * Implements ViewBinding for a FrameLayout root; returning the stored rootView field from
 * getRoot() is its only behaviour.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class Schedule2024ItemCourseLabelLittleBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
