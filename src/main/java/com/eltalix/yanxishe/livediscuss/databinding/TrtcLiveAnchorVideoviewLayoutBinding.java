/*
 * Binds one video tile layout: a ConstraintLayout root with a RoundWebImageView avatar, a
 * TXCloudVideoView for the video, a user info text view and a top background view. inflate builds
 * the layout, attaches it to parent when asked, then calls bind. bind resolves the four children
 * in order and throws a NullPointerException naming the first one missing. A returned binding thus
 * always holds all four views.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.livediscuss.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class TrtcLiveAnchorVideoviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView ivUserAvatar;

  @NonNull
  public final TXCloudVideoView liveCloudView;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final View vTopBg;

  private TrtcLiveAnchorVideoviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView ivUserAvatar, @NonNull TXCloudVideoView liveCloudView,
      @NonNull TextView tvUserInfo, @NonNull View vTopBg) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.liveCloudView = liveCloudView;
    this.tvUserInfo = tvUserInfo;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrtcLiveAnchorVideoviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching waits for the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.trtc_live_anchor_videoview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrtcLiveAnchorVideoviewLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one is reported by name.
    int id;
    // Each failed lookup breaks to the throw with id still set; for example, a layout lacking
    // live_cloud_view reports that ID and never looks up tv_user_info or v_top_bg.
    missingId: {
      id = R.id.iv_user_avatar;
      RoundWebImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.live_cloud_view;
      TXCloudVideoView liveCloudView = ViewBindings.findChildViewById(rootView, id);
      if (liveCloudView == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after all four lookups succeed.
      return new TrtcLiveAnchorVideoviewLayoutBinding((ConstraintLayout) rootView, ivUserAvatar,
          liveCloudView, tvUserInfo, vTopBg);
    }
    // Turns the numeric ID into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
