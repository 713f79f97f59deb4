/*
 * Exposes a SmallLiveCardView as this binding's root: getRoot returns the rootView field as it
 * stands, with no child views held.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.discovery.v2.widget.SmallLiveCardView;

public final class CourseDiscoveryItemLivingCourseItemBinding implements ViewBinding {
  @NonNull
  private SmallLiveCardView rootView;

  @Override
  @NonNull
  public SmallLiveCardView getRoot() {
    return rootView;
  }
}
