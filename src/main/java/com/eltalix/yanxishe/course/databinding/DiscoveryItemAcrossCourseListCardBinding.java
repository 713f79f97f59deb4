/*
 * Implements ViewBinding with a HorizontalRecyclerview as the root type, so getRoot returns that
 * custom widget type through a covariant override without callers needing a cast.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.discovery.widget.HorizontalRecyclerview;

public final class DiscoveryItemAcrossCourseListCardBinding implements ViewBinding {
  @NonNull
  private HorizontalRecyclerview rootView;

  @Override
  @NonNull
  public HorizontalRecyclerview getRoot() {
    return rootView;
  }
}
