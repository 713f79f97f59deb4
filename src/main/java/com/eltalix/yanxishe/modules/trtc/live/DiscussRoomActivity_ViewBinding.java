/*
 * Binds the views of the discussion room layout to the activity's fields and wires click listeners
 * to its handler methods; unbind undoes both. The constructor runs once with the activity and its
 * root view. Each required lookup throws if the id is missing or the view has the wrong type,
 * naming the field or method in the message. Clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners after clearing the activity's references.
 */
package com.eltalix.yanxishe.modules.trtc.live;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.p2plive.historymessage.HistoryMessageListView;
import com.eltalix.yanxishe.modules.p2plive.live.weight.AnnouncementPopView;
import com.eltalix.yanxishe.modules.trtc.live.vm.RoomTopMixedMediaViewHodler;
import com.eltalix.yanxishe.modules.trtc.live.weight.PopGiftView;
import com.eltalix.yanxishe.modules.trtc.live.weight.RecodingPopView;
import com.eltalix.yanxishe.ugclive.R;

public class DiscussRoomActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private DiscussRoomActivity target;

    /**
     * Views that carry click listeners. They are kept here because unbind needs them to remove the
     * listeners, and one has no activity field at all.
     */
    private View recMsgLogView;
    private View handleLogView;
    private View popularView;
    private View closeView;
    private View fileView;
    private View shareView;
    private View giftView;
    private View statusShadeView;

    public DiscussRoomActivity_ViewBinding(DiscussRoomActivity target, View source) {
        this.target = target;

        // The description string appears only in the exception message thrown when the id is
        // absent from source.
        recMsgLogView = Utils.findRequiredView(source, R.id.tv_rec_msg_log, "field 'mTvRecMsgLogButton' and method 'onRecMsgLogClick'");
        // castView checks that the found view really is a TextView and fails with the field name
        // if it is not.
        target.mTvRecMsgLogButton = Utils.castView(recMsgLogView, R.id.tv_rec_msg_log, "field 'mTvRecMsgLogButton'", TextView.class);
        // The debouncing listener ignores further clicks until its re-enable is posted on the main
        // thread, so a quick burst of taps runs the handler once.
        recMsgLogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecMsgLogClick();
            }
        });
        handleLogView = Utils.findRequiredView(source, R.id.tv_rec_handle_log, "field 'mTvHandleMsgLogButton' and method 'onRecMsgHandleLogClick'");
        target.mTvHandleMsgLogButton = Utils.castView(handleLogView, R.id.tv_rec_handle_log, "field 'mTvHandleMsgLogButton'", TextView.class);
        handleLogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecMsgHandleLogClick();
            }
        });
        // Views without a click handler are looked up and type-checked in one call, and no copy is
        // kept in this object.
        target.mConsBottom = Utils.findRequiredViewAsType(source, R.id.cons_bottom, "field 'mConsBottom'", ConstraintLayout.class);
        target.mConsBody = Utils.findRequiredViewAsType(source, R.id.cons_body, "field 'mConsBody'", ConstraintLayout.class);
        target.mConsTop = Utils.findRequiredViewAsType(source, R.id.cons_top, "field 'mConsTop'", ConstraintLayout.class);
        popularView = Utils.findRequiredView(source, R.id.rl_live_popular_info, "field 'mRlPopularInfoLayout' and method 'onLivePopularClick'");
        target.mRlPopularInfoLayout = Utils.castView(popularView, R.id.rl_live_popular_info, "field 'mRlPopularInfoLayout'", RelativeLayout.class);
        popularView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLivePopularClick();
            }
        });
        target.mWebImgRoomLogo = Utils.findRequiredViewAsType(source, R.id.webimg_room_mark, "field 'mWebImgRoomLogo'", WebImageView.class);
        target.mMtvTopic = Utils.findRequiredViewAsType(source, R.id.mtv_topic, "field 'mMtvTopic'", TextView.class);
        target.mTvPopularIndex = Utils.findRequiredViewAsType(source, R.id.tv_popular_index, "field 'mTvPopularIndex'", TextView.class);
        target.mImgSubtitleMean = Utils.findRequiredViewAsType(source, R.id.img_subtitle_mean, "field 'mImgSubtitleMean'", WebImageView.class);
        target.mTvSubtitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_desc, "field 'mTvSubtitleDesc'", TextView.class);
        target.mRlSubtitleDesc = Utils.findRequiredViewAsType(source, R.id.rl_subtitle_desc, "field 'mRlSubtitleDesc'", RelativeLayout.class);
        target.mTvSubtitleActionDesc = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_action_desc, "field 'mTvSubtitleActionDesc'", TextView.class);
        target.mLlSubtitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_subtitle_container, "field 'mLlSubtitleContainer'", LinearLayout.class);
        closeView = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onRoomCloseClick'");
        target.mImgClose = Utils.castView(closeView, R.id.img_close, "field 'mImgClose'", ImageView.class);
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRoomCloseClick();
            }
        });
        fileView = Utils.findRequiredView(source, R.id.img_file, "field 'mImgFile' and method 'onMImgFileClicked'");
        target.mImgFile = Utils.castView(fileView, R.id.img_file, "field 'mImgFile'", ImageView.class);
        fileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMImgFileClicked();
            }
        });
        shareView = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onMImgShareClicked'");
        target.mImgShare = Utils.castView(shareView, R.id.img_share, "field 'mImgShare'", ImageView.class);
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMImgShareClicked();
            }
        });
        target.mTvDialogHandler = Utils.findRequiredViewAsType(source, R.id.tv_dialog_handler, "field 'mTvDialogHandler'", TextView.class);
        target.mTvDialogHandler2 = Utils.findRequiredViewAsType(source, R.id.tv_dialog_handler2, "field 'mTvDialogHandler2'", TextView.class);
        target.mWebimgPayEntry = Utils.findRequiredViewAsType(source, R.id.wimg_payentry, "field 'mWebimgPayEntry'", WebImageView.class);
        giftView = Utils.findRequiredView(source, R.id.img_gift, "field 'mImgGift' and method 'onMImgGiftClicked'");
        target.mImgGift = Utils.castView(giftView, R.id.img_gift, "field 'mImgGift'", ImageView.class);
        giftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMImgGiftClicked();
            }
        });
        target.mRecodingPopView = Utils.findRequiredViewAsType(source, R.id.recoding_view, "field 'mRecodingPopView'", RecodingPopView.class);
        target.mRoomTopMediaViewHodler = Utils.findRequiredViewAsType(source, R.id.cons_body_top, "field 'mRoomTopMediaViewHodler'", RoomTopMixedMediaViewHodler.class);
        // These fields hold the ViewStub placeholders themselves; inflating a stub later replaces
        // it in the layout outside this binding.
        target.mViewStubTeamsLayout = Utils.findRequiredViewAsType(source, R.id.vs_teams, "field 'mViewStubTeamsLayout'", ViewStub.class);
        target.mViewStubPKTeamsLayout = Utils.findRequiredViewAsType(source, R.id.vs_pkteams, "field 'mViewStubPKTeamsLayout'", ViewStub.class);
        target.mRvChatroomList = Utils.findRequiredViewAsType(source, R.id.rv_chatroom_list, "field 'mRvChatroomList'", HistoryMessageListView.class);
        target.mPopGiftView = Utils.findRequiredViewAsType(source, R.id.pop_gift_view, "field 'mPopGiftView'", PopGiftView.class);
        target.mAnnouncementPopView = Utils.findRequiredViewAsType(source, R.id.system_announcement, "field 'mAnnouncementPopView'", AnnouncementPopView.class);
        // Bound only for its click handler, so the activity gets no field for this view.
        statusShadeView = Utils.findRequiredView(source, R.id.view_status_shade, "method 'onMTvProcessDescClicked'");
        statusShadeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvProcessDescClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DiscussRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, which is what marks this binding as used for the check above.
        this.target = null;

        // Releases every view the constructor assigned, so the activity no longer holds views from
        // this layout.
        target.mTvRecMsgLogButton = null;
        target.mTvHandleMsgLogButton = null;
        target.mConsBottom = null;
        target.mConsBody = null;
        target.mConsTop = null;
        target.mRlPopularInfoLayout = null;
        target.mWebImgRoomLogo = null;
        target.mMtvTopic = null;
        target.mTvPopularIndex = null;
        target.mImgSubtitleMean = null;
        target.mTvSubtitleDesc = null;
        target.mRlSubtitleDesc = null;
        target.mTvSubtitleActionDesc = null;
        target.mLlSubtitleContainer = null;
        target.mImgClose = null;
        target.mImgFile = null;
        target.mImgShare = null;
        target.mTvDialogHandler = null;
        target.mTvDialogHandler2 = null;
        target.mWebimgPayEntry = null;
        target.mImgGift = null;
        target.mRecodingPopView = null;
        target.mRoomTopMediaViewHodler = null;
        target.mViewStubTeamsLayout = null;
        target.mViewStubPKTeamsLayout = null;
        target.mRvChatroomList = null;
        target.mPopGiftView = null;
        target.mAnnouncementPopView = null;

        // Each listener is removed before its view is dropped, so the old views no longer call
        // back into the activity.
        recMsgLogView.setOnClickListener(null);
        recMsgLogView = null;
        handleLogView.setOnClickListener(null);
        handleLogView = null;
        popularView.setOnClickListener(null);
        popularView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        fileView.setOnClickListener(null);
        fileView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        statusShadeView.setOnClickListener(null);
        statusShadeView = null;
    }
}
