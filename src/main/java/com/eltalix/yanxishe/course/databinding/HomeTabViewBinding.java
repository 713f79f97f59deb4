/*
 * Wraps a FrameLayout as a view binding. getRoot returns the rootView field, and no child views
 * are exposed.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HomeTabViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
