/*
 * Binds a layout whose root is a FrameLayout containing one HDAiPostVideoView, exposed as
 * aiPostVideo. bind looks the video view up by R.id.aiPostVideoView. If it is found, bind casts
 * the root to FrameLayout and builds the binding through the private constructor.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.obvoTro.view.HDAiPostVideoView;

public final class ItemAiBigEventVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HDAiPostVideoView aiPostVideo;

  private ItemAiBigEventVideoBinding(@NonNull FrameLayout rootView,
      @NonNull HDAiPostVideoView aiPostVideo) {
    this.rootView = rootView;
    this.aiPostVideo = aiPostVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ItemAiBigEventVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aiPostVideoView;
      HDAiPostVideoView aiPostVideoView = ViewBindings.findChildViewById(rootView, id);
      if (aiPostVideoView == null) {
        break missingId;
      }

      return new ItemAiBigEventVideoBinding((FrameLayout) rootView, aiPostVideoView);
    }
    // Reached only when the lookup returned null. id still holds R.id.aiPostVideoView, so the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
