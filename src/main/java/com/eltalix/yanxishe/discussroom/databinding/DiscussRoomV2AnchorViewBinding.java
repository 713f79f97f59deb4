/*
 * Binds the discuss_room_v2_anchor_view layout, a ConstraintLayout root holding a
 * RoundedImageView, a UserVolumePromptView, an ImageView, a LinearLayout, two TextViews and a
 * FrameLayout, to typed final fields. Only the three-argument inflate exists. It inflates using
 * the parent for layout params, optionally attaches the root, then calls bind. bind resolves the
 * seven children in alphabetical ID order and throws on the first one missing.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.widget.UserVolumePromptView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DiscussRoomV2AnchorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAnchorAvatar;

  /**
   * Typed as UserVolumePromptView, so the view under iv_microphone must be that widget; a plain
   * ImageView there makes bind throw ClassCastException.
   */
  @NonNull
  public final UserVolumePromptView ivMicrophone;

  @NonNull
  public final ImageView ivSparkIcon;

  @NonNull
  public final LinearLayout layoutUserinfo;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvUserNum;

  /**
   * Found by ID only; nothing in this binding adds children to it.
   */
  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Private and positional, so only bind creates instances and the two TextView arguments must
   * keep their order to match tvAnchorName and tvUserNum.
   */
  private DiscussRoomV2AnchorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAnchorAvatar, @NonNull UserVolumePromptView ivMicrophone,
      @NonNull ImageView ivSparkIcon, @NonNull LinearLayout layoutUserinfo,
      @NonNull TextView tvAnchorName, @NonNull TextView tvUserNum,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.ivMicrophone = ivMicrophone;
    this.ivSparkIcon = ivSparkIcon;
    this.layoutUserinfo = layoutUserinfo;
    this.tvAnchorName = tvAnchorName;
    this.tvUserNum = tvUserNum;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2AnchorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout root that bind expects,
    // while parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.discuss_room_v2_anchor_view, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2AnchorViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried, so the message below
    // names that child.
    missingId: {
      id = R.id.iv_anchor_avatar;
      RoundedImageView ivAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      UserVolumePromptView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.iv_spark_icon;
      ImageView ivSparkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSparkIcon == null) {
        break missingId;
      }

      id = R.id.layout_userinfo;
      LinearLayout layoutUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserinfo == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_user_num;
      TextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven lookups succeed; a root of another
      // type throws ClassCastException here.
      return new DiscussRoomV2AnchorViewBinding((ConstraintLayout) rootView, ivAnchorAvatar,
          ivMicrophone, ivSparkIcon, layoutUserinfo, tvAnchorName, tvUserNum, videoContainer);
    }
    // Converts the failing numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
