/*
 * Implements ViewBinding whose root is a HorizontalScrollView; getRoot() returns the stored
 * rootView field, and no child views are bound.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ReplayPracticePagerNavigatorLayoutBinding implements ViewBinding {
  @NonNull
  private HorizontalScrollView rootView;

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

}
