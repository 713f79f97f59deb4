/*
 * Wraps a LinearLayout as a view binding. getRoot returns the rootView field, and no child views
 * are exposed.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GuideScrollBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
