/*
 * Binds the views of a replay room screen to fields of a VideoReplayRoomActivity and releases them
 * again. The constructor finds 20 views by resource ID in source and writes each into a field of
 * the activity. unbind nulls those same 20 fields and refuses to run a second time.
 */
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
 * Unbinder implementation that the caller holds between binding and the single call to unbind.
 */
public class VideoReplayRoomActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled. A null value means unbind has already run.
   */
  private VideoReplayRoomActivity target;

  /**
   * Each lookup is required and type-checked by the library. A missing ID, or a view of another
   * class, throws and stops binding. The quoted string is used only in that error message.
   */
  public VideoReplayRoomActivity_ViewBinding(VideoReplayRoomActivity target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.liveroom_background, "field 'mBgImageView'", ImageView.class);
    // The progress container and its bar have separate IDs, so the layout must contain both for
    // binding to succeed.
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.cst_progress_big_video_live, "field 'mBigVideoProgressBarParentView'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_big_video_live, "field 'mBigVideoProgressBar'", ProgressBar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mCstRootView'", ConstraintLayout.class);
    target.logButton = Utils.findRequiredViewAsType(source, R.id.btn_log, "field 'mButtonLiveLog'", Button.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
    target.announcementView = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'mTvAnnouncement'", TextView.class);
    target.anchorAvatar = Utils.findRequiredViewAsType(source, R.id.img_anchor_avatar, "field 'mImgAnchorAvatar'", RoundWebImageView.class);
    target.anchorNameView = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'mTvAnchorName'", TextView.class);
    target.identityBadge = Utils.findRequiredViewAsType(source, R.id.webimg_user_dentity, "field 'mWebimgUserDentity'", WebImageView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.anchorInfoLayout = Utils.findRequiredViewAsType(source, R.id.cl_anchor_info, "field 'mClAnchorInfo'", ConstraintLayout.class);
    target.popularIcon = Utils.findRequiredViewAsType(source, R.id.img_popular, "field 'mImgPopular'", ImageView.class);
    target.popularIndexView = Utils.findRequiredViewAsType(source, R.id.tv_popular_index, "field 'mTvPopularIndex'", TextView.class);
    target.popularInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_live_popular_info, "field 'mRlLivePopularInfo'", RelativeLayout.class);
    // This screen finds LiveRoomPptView at include_ppt, while the live room binding finds the same
    // class at ppt_com. Each layout must use its own ID.
    target.pptView = Utils.findRequiredViewAsType(source, R.id.include_ppt, "field 'mLiveRoomPptView'", LiveRoomPptView.class);
    target.videoController = Utils.findRequiredViewAsType(source, R.id.play_controller, "field 'mVideoController'", VideoController.class);
    target.rateSettingView = Utils.findRequiredViewAsType(source, R.id.video_rate_set, "field 'mRateSettingView'", VideoRateSettingView.class);
    // The root is bound last and as a plain View, so no type check is made for it.
    target.rootView = Utils.findRequiredView(source, R.id.rl_root, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    VideoReplayRoomActivity target = this.target;
    // A second call finds null here and throws IllegalStateException instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the 20 fields in the order they were bound, so the activity no longer holds these
    // views after unbind. A new lookup in the constructor needs a matching line here.
    target.backgroundView = null;
    target.progressContainer = null;
    target.progressBar = null;
    target.rootLayout = null;
    target.logButton = null;
    target.videoView = null;
    target.closeButton = null;
    target.announcementView = null;
    target.anchorAvatar = null;
    target.anchorNameView = null;
    target.identityBadge = null;
    target.followButton = null;
    target.anchorInfoLayout = null;
    target.popularIcon = null;
    target.popularIndexView = null;
    target.popularInfoLayout = null;
    target.pptView = null;
    target.videoController = null;
    target.rateSettingView = null;
    target.rootView = null;
  }
}
