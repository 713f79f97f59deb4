/*
 * Holds typed references to the FrameLayout root of an inflated view and three required children:
 * a Banner, a PortraitRoundRectIndicator and a TextView. The private constructor is reached only
 * through the static bind method, which looks the children up by resource ID in a fixed order:
 * banner, indicator, then text. If any lookup returns null, bind stops at that child and throws,
 * so every instance it returns has all three fields set.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.widget.banner.Banner;
import com.eltalix.yanxishe.widget.banner.indicator.PortraitRoundRectIndicator;

public final class DiscoveryItemExplorecampBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner bannerTask;

  @NonNull
  public final PortraitRoundRectIndicator taskIndicator;

  @NonNull
  public final TextView emptyTipView;

  private DiscoveryItemExplorecampBinding(@NonNull FrameLayout rootView, @NonNull Banner bannerTask,
      @NonNull PortraitRoundRectIndicator taskIndicator, @NonNull TextView emptyTipView) {
    this.rootView = rootView;
    this.bannerTask = bannerTask;
    this.taskIndicator = taskIndicator;
    this.emptyTipView = emptyTipView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryItemExplorecampBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to one shared error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.banner_task;
      Banner bannerTask = (Banner) ViewBindings.findChildViewById(rootView, id);
      if (bannerTask == null) {
        break missingId;
      }

      id = R.id.task_indicator;
      PortraitRoundRectIndicator taskIndicator =
          (PortraitRoundRectIndicator) ViewBindings.findChildViewById(rootView, id);
      if (taskIndicator == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView emptyTipView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTipView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout unchecked, so a root of another type throws
      // ClassCastException here.
      return new DiscoveryItemExplorecampBinding((FrameLayout) rootView, bannerTask, taskIndicator,
          emptyTipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
