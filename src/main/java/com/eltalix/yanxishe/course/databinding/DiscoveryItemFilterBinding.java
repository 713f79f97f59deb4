/*
 * Implements ViewBinding with a HorizontalScrollView root; its only method, getRoot, returns the
 * stored root typed as HorizontalScrollView.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscoveryItemFilterBinding implements ViewBinding {
  @NonNull
  private HorizontalScrollView rootView;

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }
}
