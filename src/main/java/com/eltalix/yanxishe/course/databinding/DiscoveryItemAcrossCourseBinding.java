/*
 * Implements ViewBinding with a LinearLayout root; its only method, getRoot, returns the stored
 * root typed as LinearLayout.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscoveryItemAcrossCourseBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
