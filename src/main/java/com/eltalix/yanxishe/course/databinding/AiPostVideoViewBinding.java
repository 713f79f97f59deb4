/*
 * Binds the ai_post_video_view layout: inflate builds the view tree and passes it to bind, which
 * finds three required children by ID and keeps them in final fields beside the ConstraintLayout
 * root. Because the constructor is private and bind calls it only after every lookup succeeds,
 * each instance holds non-null children, and a layout lacking one fails at creation with a
 * NullPointerException naming that resource.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.course.R;

public final class AiPostVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView cover;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView playButton;

  private AiPostVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView cover, @NonNull FrameLayout videoContainer,
      @NonNull ImageView playButton) {
    this.rootView = rootView;
    this.cover = cover;
    this.videoContainer = videoContainer;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiPostVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a given parent supply layout parameters,
    // while attaching is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.ai_post_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiPostVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out leaves id at the first
    // view not found; e.g. with fl_video_container present but iv_cover absent, id ends as
    // R.id.iv_cover and the message names that resource.
    missingId: {
      id = R.id.fl_video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RoundWebImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or
      // ClassCastException is thrown here.
      return new AiPostVideoViewBinding((ConstraintLayout) rootView, cover, videoContainer,
          playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
