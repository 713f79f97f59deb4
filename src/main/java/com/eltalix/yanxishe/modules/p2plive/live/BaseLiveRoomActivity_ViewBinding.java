package com.eltalix.yanxishe.modules.p2plive.live;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.p2plive.historymessage.HistoryMessageListView;
import com.eltalix.yanxishe.modules.p2plive.live.liveroom.anim.FavorLayout;
import com.eltalix.yanxishe.modules.p2plive.live.weight.AnnouncementPopView;
import com.eltalix.yanxishe.modules.p2plive.live.weight.LinkmicButton;
import com.eltalix.yanxishe.modules.p2plive.live.weight.MinVideoView;
import com.eltalix.yanxishe.modules.p2plive.live.weight.VideoStatusLayout;
import com.eltalix.yanxishe.modules.p2plive.widget.GroupEntryWidget;
import com.eltalix.yanxishe.modules.ppt.LiveRoomPptView;
import com.eltalix.yanxishe.modules.trtc.live.vm.RoomViewHolderMaterial;
import com.eltalix.yanxishe.modules.trtc.live.weight.LivePopGiftView;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.widget.CountDownTimerTextView;
import com.eltalix.yanxishe.widget.DiscussTopicPopView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Binds the views of a BaseLiveRoomActivity layout to the activity's fields and clears them again
 * in unbind. One instance serves a single bind and unbind cycle.
 */
public class BaseLiveRoomActivity_ViewBinding implements Unbinder {
  private BaseLiveRoomActivity target;

  /**
   * Every id below must exist in the view tree under source. Each lookup throws
   * IllegalStateException when its view is missing or is not of the given class, and the quoted
   * field text only shows up in that message. A failure stops the constructor midway, so earlier
   * fields stay assigned and later ones stay untouched.
   */
  public BaseLiveRoomActivity_ViewBinding(BaseLiveRoomActivity target, View source) {
    // Kept so unbind can clear the same fields. A null here marks the binding as already cleared.
    this.target = target;

    // Untyped lookup, so the field receives a plain View and no class check runs.
    target.rootView = Utils.findRequiredView(source, R.id.rl_root, "field 'mRootView'");
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.liveroom_background, "field 'mImgLiveRoomWholeBg'", ImageView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mCstRootView'", ConstraintLayout.class);
    target.logButton = Utils.findRequiredViewAsType(source, R.id.btn_log, "field 'mButtonLiveLog'", Button.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.videoStatusLayout = Utils.findRequiredViewAsType(source, R.id.video_status, "field 'mVideoStatusLayout'", VideoStatusLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
    target.announcementText = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'mTvAnnouncement'", TextView.class);
    target.linkmicButton = Utils.findRequiredViewAsType(source, R.id.ll_linkmic, "field 'mLinkmicButton'", LinkmicButton.class);
    target.noteButton = Utils.findRequiredViewAsType(source, R.id.img_note, "field 'mImagNote'", ImageView.class);
    target.menuButton = Utils.findRequiredViewAsType(source, R.id.img_menu_more, "field 'mImageMoreMenu'", ImageView.class);
    target.anchorAvatar = Utils.findRequiredViewAsType(source, R.id.img_anchor_avatar, "field 'mImgAnchorAvatar'", RoundWebImageView.class);
    target.anchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'mTvAnchorName'", TextView.class);
    target.identityIcon = Utils.findRequiredViewAsType(source, R.id.webimg_user_dentity, "field 'mWebimgUserDentity'", WebImageView.class);
    target.followButton = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.anchorInfoLayout = Utils.findRequiredViewAsType(source, R.id.cl_anchor_info, "field 'mClAnchorInfo'", ConstraintLayout.class);
    target.audienceAvatarList = Utils.findRequiredViewAsType(source, R.id.rv_audience_avatars, "field 'mRvAudienceAvatarsList'", RecyclerView.class);
    target.popularIcon = Utils.findRequiredViewAsType(source, R.id.img_popular, "field 'mImgPopular'", ImageView.class);
    target.popularIndex = Utils.findRequiredViewAsType(source, R.id.tv_popular_index, "field 'mTvPopularIndex'", TextView.class);
    target.popularInfoLayout = Utils.findRequiredViewAsType(source, R.id.rl_live_popular_info, "field 'mRlLivePopularInfo'", RelativeLayout.class);
    target.giftLayout = Utils.findRequiredViewAsType(source, R.id.ll_obtain_gift, "field 'mLlObtainGift'", LinearLayout.class);
    target.giftIcon = Utils.findRequiredViewAsType(source, R.id.iv_obtain_gift_icon, "field 'mIvObtainGiftIcon'", WebImageView.class);
    target.giftNum = Utils.findRequiredViewAsType(source, R.id.tv_obtain_gift_num, "field 'mTvObtainGiftNum'", TextView.class);
    target.chatInput = Utils.findRequiredViewAsType(source, R.id.tv_chatroom_input, "field 'mTvChatroomInput'", TextView.class);
    target.praiseView = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.materialButton = Utils.findRequiredViewAsType(source, R.id.img_material, "field 'mImgMaterial'", ImageView.class);
    target.favorLayout = Utils.findRequiredViewAsType(source, R.id.favor_like, "field 'mFavorLayout'", FavorLayout.class);
    // This id must resolve to a HistoryMessageListView in the layout, not a plain RecyclerView, or
    // the class check here throws.
    target.historyMessageList = Utils.findRequiredViewAsType(source, R.id.rv_chatroom_list, "field 'mRvChatroomList'", HistoryMessageListView.class);
    target.textMessageList = Utils.findRequiredViewAsType(source, R.id.rv_text_message_pop_space, "field 'mRvPopMsglist'", RecyclerView.class);
    target.giftPopView = Utils.findRequiredViewAsType(source, R.id.rl_gift_message_pop_space, "field 'mPopGiftView'", LivePopGiftView.class);
    target.operateImage = Utils.findRequiredViewAsType(source, R.id.webimg_operate, "field 'mWebImgOperate'", WebImageView.class);
    target.groupEntry = Utils.findRequiredViewAsType(source, R.id.webimg_group_entry, "field 'mGroupEntryView'", GroupEntryWidget.class);
    // The PPT view comes from ppt_com here. The replay screen binds the same view class from
    // include_ppt, so the two layouts need not share this id.
    target.pptView = Utils.findRequiredViewAsType(source, R.id.ppt_com, "field 'pptLayoutRootView'", LiveRoomPptView.class);
    target.materialViewHolder = Utils.findRequiredViewAsType(source, R.id.cons_material, "field 'mViewHolderMaterial'", RoomViewHolderMaterial.class);
    target.linkmicVideo = Utils.findRequiredViewAsType(source, R.id.fl_linkmic, "field 'mMinVideoView'", MinVideoView.class);
    target.audiencesCmsButton = Utils.findRequiredViewAsType(source, R.id.tv_audiences_cms, "field 'mTvAudiencesCms'", TextView.class);
    target.discussStartButton = Utils.findRequiredViewAsType(source, R.id.tv_discuss_start, "field 'mTvDiscussLeanrStart'", TextView.class);
    target.announcementPop = Utils.findRequiredViewAsType(source, R.id.system_announcement, "field 'mAnnouncementPopView'", AnnouncementPopView.class);
    target.countDownTimer = Utils.findRequiredViewAsType(source, R.id.chronometer_time, "field 'mChronometerTime'", CountDownTimerTextView.class);
    target.topicPopView = Utils.findRequiredViewAsType(source, R.id.live_topic_view, "field 'mTopicPopView'", DiscussTopicPopView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any view is cleared. A second
    // unbind call then throws instead of running twice.
    BaseLiveRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity is null, so anything that runs after
    // unbind must not touch these views.
    target.rootView = null;
    target.backgroundImage = null;
    target.rootLayout = null;
    target.logButton = null;
    target.videoView = null;
    target.videoStatusLayout = null;
    target.closeButton = null;
    target.announcementText = null;
    target.linkmicButton = null;
    target.noteButton = null;
    target.menuButton = null;
    target.anchorAvatar = null;
    target.anchorName = null;
    target.identityIcon = null;
    target.followButton = null;
    target.anchorInfoLayout = null;
    target.audienceAvatarList = null;
    target.popularIcon = null;
    target.popularIndex = null;
    target.popularInfoLayout = null;
    target.giftLayout = null;
    target.giftIcon = null;
    target.giftNum = null;
    target.chatInput = null;
    target.praiseView = null;
    target.materialButton = null;
    target.favorLayout = null;
    target.historyMessageList = null;
    target.textMessageList = null;
    target.giftPopView = null;
    target.operateImage = null;
    target.groupEntry = null;
    target.pptView = null;
    target.materialViewHolder = null;
    target.linkmicVideo = null;
    target.audiencesCmsButton = null;
    target.discussStartButton = null;
    target.announcementPop = null;
    target.countDownTimer = null;
    target.topicPopView = null;
  }
}
