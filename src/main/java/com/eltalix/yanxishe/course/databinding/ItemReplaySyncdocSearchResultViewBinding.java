/*
 * Implements ViewBinding for a FrameLayout-rooted layout; getRoot returns the private root field,
 * keeping its FrameLayout type for callers.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemReplaySyncdocSearchResultViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
