/*
 * Binds the video snapshot preview layout. inflate() builds R.layout.video_snap_shot_pre_view, and
 * bind() resolves the RoundedImageView and two TextViews by ID, storing them with the
 * ConstraintLayout root in final fields. A binding exists only when all three children are found;
 * otherwise bind() throws a NullPointerException naming the first missing ID.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class VideoSnapShotPreViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivSnapshot;

  @NonNull
  public final TextView tvShareCurrentTimestamp;

  @NonNull
  public final TextView tvShareSnapshot;

  /**
   * Private, so that instances come only from bind(), after each child has been checked for null.
   */
  private VideoSnapShotPreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivSnapshot, @NonNull TextView tvShareCurrentTimestamp,
      @NonNull TextView tvShareSnapshot) {
    this.rootView = rootView;
    this.ivSnapshot = ivSnapshot;
    this.tvShareCurrentTimestamp = tvShareCurrentTimestamp;
    this.tvShareSnapshot = tvShareSnapshot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent only supplies layout parameters. The root is attached by addView when
   * attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static VideoSnapShotPreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_snap_shot_pre_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSnapShotPreViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it at the view that
    // was not found. For example, if only the last lookup fails, id is R.id.tv_share_snapshot.
    missingId: {
      id = R.id.iv_snapshot;
      RoundedImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.tv_share_current_timestamp;
      TextView tvShareCurrentTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCurrentTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_share_snapshot;
      TextView tvShareSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (tvShareSnapshot == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other type fails with
      // ClassCastException here.
      return new VideoSnapShotPreViewBinding((ConstraintLayout) rootView, ivSnapshot,
          tvShareCurrentTimestamp, tvShareSnapshot);
    }
    // The resource name, not the raw integer, is put in the message so that the missing view can
    // be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
