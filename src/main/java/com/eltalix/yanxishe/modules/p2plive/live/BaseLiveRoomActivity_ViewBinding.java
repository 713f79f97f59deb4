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
    target.mRootView = Utils.findRequiredView(source, R.id.rl_root, "field 'mRootView'");
    target.mImgLiveRoomWholeBg = Utils.findRequiredViewAsType(source, R.id.liveroom_background, "field 'mImgLiveRoomWholeBg'", ImageView.class);
    target.mCstRootView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mCstRootView'", ConstraintLayout.class);
    target.mButtonLiveLog = Utils.findRequiredViewAsType(source, R.id.btn_log, "field 'mButtonLiveLog'", Button.class);
    target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
    target.mVideoStatusLayout = Utils.findRequiredViewAsType(source, R.id.video_status, "field 'mVideoStatusLayout'", VideoStatusLayout.class);
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mImgClose'", ImageView.class);
    target.mTvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'mTvAnnouncement'", TextView.class);
    target.mLinkmicButton = Utils.findRequiredViewAsType(source, R.id.ll_linkmic, "field 'mLinkmicButton'", LinkmicButton.class);
    target.mImagNote = Utils.findRequiredViewAsType(source, R.id.img_note, "field 'mImagNote'", ImageView.class);
    target.mImageMoreMenu = Utils.findRequiredViewAsType(source, R.id.img_menu_more, "field 'mImageMoreMenu'", ImageView.class);
    target.mImgAnchorAvatar = Utils.findRequiredViewAsType(source, R.id.img_anchor_avatar, "field 'mImgAnchorAvatar'", RoundWebImageView.class);
    target.mTvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'mTvAnchorName'", TextView.class);
    target.mWebimgUserDentity = Utils.findRequiredViewAsType(source, R.id.webimg_user_dentity, "field 'mWebimgUserDentity'", WebImageView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mClAnchorInfo = Utils.findRequiredViewAsType(source, R.id.cl_anchor_info, "field 'mClAnchorInfo'", ConstraintLayout.class);
    target.mRvAudienceAvatarsList = Utils.findRequiredViewAsType(source, R.id.rv_audience_avatars, "field 'mRvAudienceAvatarsList'", RecyclerView.class);
    target.mImgPopular = Utils.findRequiredViewAsType(source, R.id.img_popular, "field 'mImgPopular'", ImageView.class);
    target.mTvPopularIndex = Utils.findRequiredViewAsType(source, R.id.tv_popular_index, "field 'mTvPopularIndex'", TextView.class);
    target.mRlLivePopularInfo = Utils.findRequiredViewAsType(source, R.id.rl_live_popular_info, "field 'mRlLivePopularInfo'", RelativeLayout.class);
    target.mLlObtainGift = Utils.findRequiredViewAsType(source, R.id.ll_obtain_gift, "field 'mLlObtainGift'", LinearLayout.class);
    target.mIvObtainGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_obtain_gift_icon, "field 'mIvObtainGiftIcon'", WebImageView.class);
    target.mTvObtainGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_obtain_gift_num, "field 'mTvObtainGiftNum'", TextView.class);
    target.mTvChatroomInput = Utils.findRequiredViewAsType(source, R.id.tv_chatroom_input, "field 'mTvChatroomInput'", TextView.class);
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    target.mImgMaterial = Utils.findRequiredViewAsType(source, R.id.img_material, "field 'mImgMaterial'", ImageView.class);
    target.mFavorLayout = Utils.findRequiredViewAsType(source, R.id.favor_like, "field 'mFavorLayout'", FavorLayout.class);
    // This id must resolve to a HistoryMessageListView in the layout, not a plain RecyclerView, or
    // the class check here throws.
    target.mRvChatroomList = Utils.findRequiredViewAsType(source, R.id.rv_chatroom_list, "field 'mRvChatroomList'", HistoryMessageListView.class);
    target.mRvPopMsglist = Utils.findRequiredViewAsType(source, R.id.rv_text_message_pop_space, "field 'mRvPopMsglist'", RecyclerView.class);
    target.mPopGiftView = Utils.findRequiredViewAsType(source, R.id.rl_gift_message_pop_space, "field 'mPopGiftView'", LivePopGiftView.class);
    target.mWebImgOperate = Utils.findRequiredViewAsType(source, R.id.webimg_operate, "field 'mWebImgOperate'", WebImageView.class);
    target.mGroupEntryView = Utils.findRequiredViewAsType(source, R.id.webimg_group_entry, "field 'mGroupEntryView'", GroupEntryWidget.class);
    // The PPT view comes from ppt_com here. The replay screen binds the same view class from
    // include_ppt, so the two layouts need not share this id.
    target.pptLayoutRootView = Utils.findRequiredViewAsType(source, R.id.ppt_com, "field 'pptLayoutRootView'", LiveRoomPptView.class);
    target.mViewHolderMaterial = Utils.findRequiredViewAsType(source, R.id.cons_material, "field 'mViewHolderMaterial'", RoomViewHolderMaterial.class);
    target.mMinVideoView = Utils.findRequiredViewAsType(source, R.id.fl_linkmic, "field 'mMinVideoView'", MinVideoView.class);
    target.mTvAudiencesCms = Utils.findRequiredViewAsType(source, R.id.tv_audiences_cms, "field 'mTvAudiencesCms'", TextView.class);
    target.mTvDiscussLeanrStart = Utils.findRequiredViewAsType(source, R.id.tv_discuss_start, "field 'mTvDiscussLeanrStart'", TextView.class);
    target.mAnnouncementPopView = Utils.findRequiredViewAsType(source, R.id.system_announcement, "field 'mAnnouncementPopView'", AnnouncementPopView.class);
    target.mChronometerTime = Utils.findRequiredViewAsType(source, R.id.chronometer_time, "field 'mChronometerTime'", CountDownTimerTextView.class);
    target.mTopicPopView = Utils.findRequiredViewAsType(source, R.id.live_topic_view, "field 'mTopicPopView'", DiscussTopicPopView.class);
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
    target.mRootView = null;
    target.mImgLiveRoomWholeBg = null;
    target.mCstRootView = null;
    target.mButtonLiveLog = null;
    target.mTXCloudVideoView = null;
    target.mVideoStatusLayout = null;
    target.mImgClose = null;
    target.mTvAnnouncement = null;
    target.mLinkmicButton = null;
    target.mImagNote = null;
    target.mImageMoreMenu = null;
    target.mImgAnchorAvatar = null;
    target.mTvAnchorName = null;
    target.mWebimgUserDentity = null;
    target.mTvFollow = null;
    target.mClAnchorInfo = null;
    target.mRvAudienceAvatarsList = null;
    target.mImgPopular = null;
    target.mTvPopularIndex = null;
    target.mRlLivePopularInfo = null;
    target.mLlObtainGift = null;
    target.mIvObtainGiftIcon = null;
    target.mTvObtainGiftNum = null;
    target.mTvChatroomInput = null;
    target.mTvPraise = null;
    target.mImgMaterial = null;
    target.mFavorLayout = null;
    target.mRvChatroomList = null;
    target.mRvPopMsglist = null;
    target.mPopGiftView = null;
    target.mWebImgOperate = null;
    target.mGroupEntryView = null;
    target.pptLayoutRootView = null;
    target.mViewHolderMaterial = null;
    target.mMinVideoView = null;
    target.mTvAudiencesCms = null;
    target.mTvDiscussLeanrStart = null;
    target.mAnnouncementPopView = null;
    target.mChronometerTime = null;
    target.mTopicPopView = null;
  }
}
