package com.eltalix.yanxishe.modules.p2plive.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.p2plive.live.weight.VideoController;
import com.eltalix.yanxishe.modules.p2plive.live.weight.VideoRateSettingView;
import com.eltalix.yanxishe.modules.ppt.LiveRoomPptView;
import com.eltalix.yanxishe.ugclive.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Binds the replay screen's views. It covers a subset of the live-room ids plus the progress bar,
 * playback controller and rate setting views.
 */
public class VideoReplayRoomActivity_ViewBinding implements Unbinder {
  private VideoReplayRoomActivity target;

  /**
   * Each id must be present under source and be of the given class. Otherwise the lookup throws
   * IllegalStateException, and the fields after it stay unassigned.
   */
  public VideoReplayRoomActivity_ViewBinding(VideoReplayRoomActivity target, View source) {
    this.target = target;

    target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.liveroom_background, "field 'mBgImageView'", ImageView.class);
    target.mBigVideoProgressBarParentView = Utils.findRequiredViewAsType(source, R.id.cst_progress_big_video_live, "field 'mBigVideoProgressBarParentView'", ConstraintLayout.class);
    target.mBigVideoProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_big_video_live, "field 'mBigVideoProgressBar'", ProgressBar.class);
    target.mCstRootView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mCstRootView'", ConstraintLayout.class);
    target.mButtonLiveLog = Utils.findRequiredViewAsType(source, R.id.btn_log, "field 'mButtonLiveLog'", Button.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
    target.mTvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'mTvAnnouncement'", TextView.class);
    target.mImgAnchorAvatar = Utils.findRequiredViewAsType(source, R.id.img_anchor_avatar, "field 'mImgAnchorAvatar'", RoundWebImageView.class);
    target.mTvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'mTvAnchorName'", TextView.class);
    target.mWebimgUserDentity = Utils.findRequiredViewAsType(source, R.id.webimg_user_dentity, "field 'mWebimgUserDentity'", WebImageView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mClAnchorInfo = Utils.findRequiredViewAsType(source, R.id.cl_anchor_info, "field 'mClAnchorInfo'", ConstraintLayout.class);
    target.mImgPopular = Utils.findRequiredViewAsType(source, R.id.img_popular, "field 'mImgPopular'", ImageView.class);
    target.mTvPopularIndex = Utils.findRequiredViewAsType(source, R.id.tv_popular_index, "field 'mTvPopularIndex'", TextView.class);
    target.mRlLivePopularInfo = Utils.findRequiredViewAsType(source, R.id.rl_live_popular_info, "field 'mRlLivePopularInfo'", RelativeLayout.class);
    // The PPT view is looked up under include_ppt here, not under ppt_com as on the live screen.
    target.mLiveRoomPptView = Utils.findRequiredViewAsType(source, R.id.include_ppt, "field 'mLiveRoomPptView'", LiveRoomPptView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.play_controller, "field 'mVideoController'", VideoController.class);
    target.mRateSettingView = Utils.findRequiredViewAsType(source, R.id.video_rate_set, "field 'mRateSettingView'", VideoRateSettingView.class);
    // This is bound last here but first on the live screen. The lookups are independent, so the
    // order only decides which fields are already set when a missing id throws.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_root, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    // Nulling this.target before the fields are cleared is what makes a repeated unbind throw
    // "Bindings already cleared."
    VideoReplayRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgImageView = null;
    target.mBigVideoProgressBarParentView = null;
    target.mBigVideoProgressBar = null;
    target.mCstRootView = null;
    target.mButtonLiveLog = null;
    target.mTXCloudVideoView = null;
    target.mImgClose = null;
    target.mTvAnnouncement = null;
    target.mImgAnchorAvatar = null;
    target.mTvAnchorName = null;
    target.mWebimgUserDentity = null;
    target.mTvFollow = null;
    target.mClAnchorInfo = null;
    target.mImgPopular = null;
    target.mTvPopularIndex = null;
    target.mRlLivePopularInfo = null;
    target.mLiveRoomPptView = null;
    target.mVideoController = null;
    target.mRateSettingView = null;
    target.mRootView = null;
  }
}
