/*
 * Runs a live-room screen: it loads the room record by id, binds it to the views, then creates an
 * MLVBLiveRoomImpl client that reports chat, like, gift, audience, material and discussion events
 * back through the listener methods here. Control flows from bindData to requestLiveData, then to
 * LiveDataCallback, then to bindLiveData. The client is created only when bindLiveData returns
 * true, and the subclass hook, discussion state and chat-room request run only if that client
 * initialised. liveData and mMainHandler are shared by nearly every method. The handler serialises
 * the timed work: message 2 submits likes, 3 replays like animations, 4 advances the entry-message
 * queue and 10001 stops the gift pop. Cleanup runs once, guarded by the released flag, from
 * whichever of onPageFinish or onDestroy comes first.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.WeakActivityHandler;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.base.service.CommonForegroundService;
import com.eltalix.yanxishe.connect.ApiResponse;
import com.eltalix.yanxishe.kotlin.ktx.StatusBarKt;
import com.eltalix.yanxishe.modules.chat.entity.ChatCheckInfo;
import com.eltalix.yanxishe.modules.chat.entity.LivePay;
import com.eltalix.yanxishe.modules.chat.entity.LivePaySpecUser;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.entity.GuideBean;
import com.eltalix.yanxishe.modules.course.tool.CacheKeyBuilder;
import com.eltalix.yanxishe.modules.course.tool.GuideListenerHelper;
import com.eltalix.yanxishe.modules.course.tool.GuideSequence;
import com.eltalix.yanxishe.modules.discuss.dialog.AudienceCommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentDialogDefaults;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialogToRooms;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentRoomSender;
import com.eltalix.yanxishe.modules.p2plive.historymessage.HistoryMessageListView;
import com.eltalix.yanxishe.modules.p2plive.historymessage.MessageAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.adapter.PopTextMessageAdapter;
import com.eltalix.yanxishe.modules.p2plive.live.common.AnchorMaterialConrolDialog;
import com.eltalix.yanxishe.modules.p2plive.live.common.AnchorUserMinInfoHomeDialog;
import com.eltalix.yanxishe.modules.p2plive.live.common.ErrorDialogFragment;
import com.eltalix.yanxishe.modules.p2plive.live.common.FinishDetailDialogFragment;
import com.eltalix.yanxishe.modules.p2plive.live.common.LiveRoomInfoDialogFragment;
import com.eltalix.yanxishe.modules.p2plive.live.common.RewardRankDialog;
import com.eltalix.yanxishe.modules.p2plive.live.dialog.CMSDLauchSettingDialog;
import com.eltalix.yanxishe.modules.p2plive.live.dialog.CMSManagerUsersDialog;
import com.eltalix.yanxishe.modules.p2plive.live.dialog.RoomUsersListDialog;
import com.eltalix.yanxishe.modules.p2plive.live.entity.AnchorInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Audience;
import com.eltalix.yanxishe.modules.p2plive.live.entity.AuthorityData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLUserState;
import com.eltalix.yanxishe.modules.p2plive.live.entity.P2pLiveData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.StudyGroupEntry;
import com.eltalix.yanxishe.modules.p2plive.live.entity.VideoSnap;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageC2CLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControKickoutUserFromDiscRoom;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphere;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereUEntry;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlAtmosphereULike;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlDisRoomPushIn;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlMedia;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageDLRoomCloseMessage;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageFollow;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageItem;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessagePraise;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageText;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.InviteToJoinTeamPost;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.LiveRoomPraise;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.MultipleRoomsMsg;
import com.eltalix.yanxishe.modules.p2plive.live.event.DLLanuchEvnet;
import com.eltalix.yanxishe.modules.p2plive.live.liveroom.IMLVBLiveRoomListener;
import com.eltalix.yanxishe.modules.p2plive.live.liveroom.MLVBLiveRoomImpl;
import com.eltalix.yanxishe.modules.p2plive.live.liveroom.anim.FavorLayout;
import com.eltalix.yanxishe.modules.p2plive.live.weight.AnnouncementPopView;
import com.eltalix.yanxishe.modules.p2plive.live.weight.GradualEffectItemDecoration;
import com.eltalix.yanxishe.modules.p2plive.live.weight.LinkmicButton;
import com.eltalix.yanxishe.modules.p2plive.live.weight.MinVideoView;
import com.eltalix.yanxishe.modules.p2plive.live.weight.VideoStatusLayout;
import com.eltalix.yanxishe.modules.p2plive.widget.GroupEntryWidget;
import com.eltalix.yanxishe.modules.ppt.LiveRoomPptView;
import com.eltalix.yanxishe.modules.ppt.entity.local.PptImgData;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlAtmosphereUGift;
import com.eltalix.yanxishe.modules.tencent.message.MessageControlEntrancePay;
import com.eltalix.yanxishe.modules.tencent.message.MessageRouteFilter;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowMarketingAct;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowSystemAnnouncement;
import com.eltalix.yanxishe.modules.tencent.message.TeamStatusChangeMessage;
import com.eltalix.yanxishe.modules.tencent.message.TopicChangeMessage;
import com.eltalix.yanxishe.modules.trtc.live.vm.RoomViewHolderMaterial;
import com.eltalix.yanxishe.modules.trtc.live.weight.LivePopGiftView;
import com.eltalix.yanxishe.modules.usercenter.dialog.UserMinInfoHomeDialog;
import com.eltalix.yanxishe.modules.usercenter.event.FollowEvent;
import com.eltalix.yanxishe.modules.usercenter.viewmodel.FollowViewModel;
import com.eltalix.yanxishe.service.discuss.DiscussRoomService;
import com.eltalix.yanxishe.tools.AudioCacheHelper;
import com.eltalix.yanxishe.tools.CountFormatter;
import com.eltalix.yanxishe.ugclive.R;
import com.eltalix.yanxishe.widget.CountDownTimerTextView;
import com.eltalix.yanxishe.widget.DiscussTopicPopView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import account.AccountManager;

import analytics.CueTrack;
import analytics.ElementTrack;

import app.apply.api.DiscussRoomApi;
import app.apply.api.LiveStreamApi;
import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import com.eltalix.astonmartin.StatusBarUtils;
import app.config2.ServerTimeSync;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRequestUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.im.RoomMessageSender;
import app.permission.ImageLoader2;
import app.live.message.MessageConverter;
import app.live.message.P2pLiveMessageFactory;
import app.settings2.AppPrefs;
import app.userinfo.UserInfoDialogListener;

import callback.HttpCallback;
import callback.NetCallback;

import discuss.room.DiscussRoomCallbacks;
import discuss.room.DiscussRoomHelper;

import guide2.GuideStyle;

import com.eltalix.yanxishe.modules.p2plive.analytics.P2pliveTrack;

import com.eltalix.yanxishe.modules.p2plive.live.utils.NetWarnningHelper;

import router.Router;

import com.eltalix.yanxishe.service.web.WebServiceService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间抽象基类
 */
public abstract class BaseLiveRoomActivity extends BaseLiveActivity
        implements IMLVBLiveRoomListener, CommentEditDialog.RoomsEditCallback, DiscussRoomService.RoomStateCallback, UserInfoDialogListener {

    /**
     * Extra key under which the room id is passed when bindLiveData reroutes a replay-state room
     * to the video detail page.
     */
    public static final String SSLIVE_ID = "sslive_id";
    /**
     * Width-to-height ratio given to ConstraintLayout as dimensionRatio, so the PPT-mode video
     * window keeps a portrait shape while its width is constrained.
     */
    public static final String WIDTH_BY_HEIGHT = "9:16";
    /**
     * PPT 素材布局
     */
    protected RoomViewHolderMaterial materialViewHolder;
    /**
     * 主播素材控制弹窗
     */
    private AnchorMaterialConrolDialog anchorControlDialog;
    /**
     * PPT 阅读区域
     */
    protected LiveRoomPptView pptView;

    /**
     * Created in bindData before requestLiveData, which needs it at once. It serves room info,
     * chat-room join and like submission.
     */
    protected LiveStreamApi liveRoomApi;
    /**
     * Also created in bindData. It serves the discussion-room user status, team invites and
     * teacher messages sent to several rooms.
     */
    protected DiscussRoomApi discussApi;
    /**
     * Stays null until LiveDataCallback succeeds. Many click handlers and message callbacks
     * dereference it without a check, so they rely on being triggered only after a successful
     * load.
     */
    protected P2pLiveData liveData;
    /**
     * Set from the chat-room info response and tested as bit flags against each entry's user type
     * in onRecvRoomPayEntranceMsg. Before that response it is 0.
     */
    protected int userType;
    /**
     * Created only after bindLiveData accepts the room. It is also handed to the history list as
     * its RoomMessageSender, so that sender is null until the room loads.
     */
    protected MLVBLiveRoomImpl liveRoomImpl;
    /**
     * Assigned by startForegroundService. releaseForegroudService stops it, unbinds it and resets
     * it to null.
     */
    private CommonForegroundService.ForegroundServiceConnection foregroundServiceConnection;
    /**
     * 主播头像
     */
    protected RoundWebImageView anchorAvatar;
    /**
     * 主播名字
     */
    protected TextView anchorName;
    /**
     * 主播职位图标
     */
    protected WebImageView identityIcon;
    /**
     * 关注按钮
     */
    protected TextView followButton;
    /**
     * Tapping it opens the anchor intro dialog. Its measured width is one of the inputs when the
     * audience avatar strip is sized.
     */
    protected ConstraintLayout anchorInfoLayout;
    /**
     * 用户头像列表
     */
    protected RecyclerView audienceAvatarList;

    /**
     * Swapped between two icons by applyRoomTheme, depending on whether the room is a
     * discussion-learn room.
     */
    protected ImageView popularIcon;
    /**
     * 热度数值
     */
    protected TextView popularIndex;
    /**
     * Tapping it opens the online-users dialog. Its width is also subtracted when the avatar
     * strip's free space is computed.
     */
    protected RelativeLayout popularInfoLayout;
    /**
     * 打赏区域
     */
    protected LinearLayout giftLayout;
    /**
     * 打赏小图标
     */
    protected WebImageView giftIcon;
    /**
     * 打赏数值
     */
    protected TextView giftNum;
    /**
     * 点击输入框
     */
    protected TextView chatInput;
    /**
     * 点赞布局
     */
    protected TextView praiseView;
    /**
     * 素材控制按钮
     */
    protected ImageView materialButton;
    /**
     * 点赞动画
     */
    protected FavorLayout favorLayout;
    /**
     * 消息列表
     */
    protected HistoryMessageListView historyMessageList;
    /**
     * Pop-up strip that shows room-entry messages one at a time. popTextAdapter feeds it, and
     * handler message 4 paces it.
     */
    protected RecyclerView textMessageList;
    /**
     * Receives mMainHandler in bindData so it can post work back through the same handler, which
     * also handles message 10001.
     */
    protected LivePopGiftView giftPopView;
    /**
     * 运营位图标
     */
    protected WebImageView operateImage;
    /**
     * 组队入口
     */
    protected GroupEntryWidget groupEntry;
    /**
     * Made visible only once chat-room info has loaded.
     */
    protected LinkmicButton linkmicButton;
    /**
     * Shown only to the anchor or an assistant in discussion-learn rooms. Tapping it opens the
     * user management dialog.
     */
    protected TextView audiencesCmsButton;
    /**
     * Its text, click action and guide highlight change with the discussion state and the viewer's
     * role.
     */
    protected TextView discussStartButton;
    /**
     * Shows system announcements received from the room.
     */
    protected AnnouncementPopView announcementPop;
    /**
     * Counts down to the end of a discussion round. updateCountDown drives it for the anchor and
     * assistant only.
     */
    protected CountDownTimerTextView countDownTimer;
    /**
     * Shows the current topic name, or clears when the topic becomes null.
     */
    protected DiscussTopicPopView topicPopView;
    /**
     * 笔记按钮
     */
    protected ImageView noteButton;
    /**
     * 根布局
     */
    protected View rootView;
    /**
     * 背景图
     */
    protected ImageView backgroundImage;
    /**
     * root constraint layout
     */
    protected ConstraintLayout rootLayout;
    /**
     * 日志按钮
     */
    protected Button logButton;
    /**
     * Host view for the main stream. In PPT rooms it is re-laid out as a small portrait window
     * next to the material area.
     */
    protected TXCloudVideoView videoView;
    /**
     * Attached to videoView in initView. It refreshes its camera switch after every PPT layout
     * change.
     */
    protected VideoStatusLayout videoStatusLayout;
    /**
     * Its width is one of the widths subtracted when the avatar strip's available space is
     * computed.
     */
    protected ImageView closeButton;
    /**
     * 房间通告
     */
    protected TextView announcementText;
    /**
     * Looked up in initView. No handler is attached to it in this class.
     */
    protected ImageView menuButton;
    /**
     * Co-host video window. Outside PPT mode it is re-anchored to the top of the chat list.
     */
    protected MinVideoView linkmicVideo;
    // 直播状态
    protected int liveState;
    // 最近进房观众
    private List<Audience> recentAudiences;
    /**
     * Recreated on each bindLiveData call. Atmosphere messages replace its data with the latest
     * audience list.
     */
    private BaseQuickAdapter<Audience, BaseViewHolder> audienceAdapter;
    /**
     * 评论弹窗
     */
    protected CommentEditDialog commentDialog;
    /**
     * Comment dialog for discussion-learn viewers who have joined a team. Its destroy listener
     * resets this field so the next request builds a new dialog.
     */
    protected AudienceCommentEditDialog audienceCommentDialog;
    // 待播放的点赞动画次数
    protected int pendingLikeCount;
    // 是否已释放资源
    private boolean released = false;
    // 当前用户
    protected String currentUserId;
    // 输入框缓存内容
    private String cachedInputText;
    /**
     * Assigned in onGuideShown, not when the guide is built, and reset when all guides finish. A
     * showGuide call made before the first guide appears is therefore not blocked.
     */
    private GuideSequence guideHelper;
    /**
     * Scoped to this activity. Its follow LiveData is observed in bindListener.
     */
    private FollowViewModel followViewModel;
    /**
     * Built in bindLiveData with messageListener. New entry messages are inserted at index 0 and
     * the last item is removed.
     */
    protected PopTextMessageAdapter popTextAdapter;
    /**
     * Created on the first tap of the gift area and reused for every later tap.
     */
    private RewardRankDialog rewardRankDialog;
    /**
     * Set to stack from the end, so the single pop-up entry message sits at the bottom of its
     * list.
     */
    protected LinearLayoutManager chatLayoutManager;
    //直播间信息弹框
    private LiveRoomInfoDialogFragment liveRoomInfoDialog;
    private final String emptyText = "";
    /**
     * Queue length above which entry messages are shown for mediumDelayMs instead of chatDelayMs,
     * which speeds the queue up when it backs up.
     */
    protected final int maxPendingChatSize = 5;
    // 间隔时间
    protected final int shortDelayMs = 300;
    /**
     * How long an entry message stays on screen when the queue is short.
     */
    protected final int chatDelayMs = 3000;
    /**
     * How long an entry message stays on screen when more than maxPendingChatSize messages are
     * still waiting.
     */
    protected final int mediumDelayMs = 1000;
    /**
     * Upper bound on pendingLikeCount. For example, a like message reporting 25 likes queues 10.
     */
    protected final int maxLikeBatch = 10;
    protected final int finishCheckDelayMs = 60000;
    // 待展示的进房消息
    protected final List<UIMessageText> pendingChatMessages = new ArrayList<>();
    // 点赞集合
    private List<String> pendingPraiseUids = new ArrayList<>();
    // 错误弹框
    protected ErrorDialogFragment errorDialog;
    /**
     * Drives likes (2, 3), entry-message paging (4) and the gift pop stop (10001). onDestroy
     * removes all of its pending callbacks and messages.
     */
    public MainHandler mMainHandler;
    /**
     * Built in bindListener and shared by the history list and the pop-up adapter, so both route
     * clicks and sends through the same callbacks.
     */
    private MessageAdapter.MessageListener messageListener;

    /**
     * Highest like count seen so far. setPraise ignores any smaller value as stale.
     */
    protected int praiseCount;

    /**
     * Log code 0 when the current user is the anchor. It is 1 for viewers and before the room data
     * has arrived.
     */
    @Override
    protected int getLogCode() {
        return liveData == null ? 1 : liveData.isSelfAnchor() ? 0 : 1;
    }

    /**
     * Returns true when there is no room data or the user is the anchor. Otherwise it returns the
     * room's watch-permission flag.
     */
    @Override
    protected boolean isPlaybackPaused() {
        return liveData == null ? true : liveData.isSelfAnchor() ? true : liveData.isHasWatchPermisson();
    }

    @Override
    protected abstract String getLogModule();

    /**
     * Returns null before the room loads. A JSONException is only printed, so the caller can
     * receive an object that stops at the failed key.
     */
    protected JSONObject getAcquisitionJson() {
        if (liveData == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("sslive_id", String.valueOf(liveData.getSslive_id()));
            json.put("anchor_uid", liveData.getAnchor_uid());
            json.put("sslive_create_time", liveData.getLive_create_time());
            json.put("live_state", String.valueOf(liveData.getLiveStateForAnalytics()));
            json.put("title", liveData.getTitle());
            json.put("page_id", getRouterPath());
            json.put("content_type", "");
            json.put("content_no", String.valueOf(liveData.getSslive_id()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Asks the server for the user's discussion-room status and lets DiscussRoomJoinCallback
     * navigate. A null child room id is sent as an empty string, and trackEvet is sent as 1 or 0.
     * With showLoading true the loading view cannot be cancelled by the user.
     */
    protected void enterDiscussRoom(boolean showLoading, boolean trackEvet) {
        NetCallback<DLUserState> dlCallback = new DiscussRoomJoinCallback().bindLifeCycle(this);
        if (showLoading) {
            //跳转房间时候loading
            XHDPageLoadingView xLoading = (XHDPageLoadingView) getXProgressBar();
            xLoading.setText("正在进入房间...");
            xLoading.setCancelByUser(false);
            dlCallback = dlCallback.withProgress(xLoading);

        }
        String childRoomId = liveData.getDLChildRoomId();
        if (childRoomId == null) {
            childRoomId = "";
        }
        HttpResultMerger.subscribeWithFlagAndCallback(discussApi.getUserStatus(getSsliveId(), childRoomId, trackEvet ? 1 : 0), dlCallback, showLoading);
    }


    /**
     * Entrance label reported with the page-view event in bindLiveData.
     */
    protected abstract String getEntrance();


    /**
     * 是否正在显示PPT
     */
    protected boolean isPptShowing() {
        return this.pptView.getVisibility() == View.VISIBLE;
    }

    /**
     * 请求liveData数据
     */
    protected final void requestLiveData(long sslive_id) {
        XHDPageLoadingView xLoading = (XHDPageLoadingView) getXProgressBar();
        xLoading.setCancelByUser(true);
        xLoading.setText("正在获取主播信息");
        NetCallback<P2pLiveData> dataCallback = new LiveDataCallback().withProgress(xLoading).bindLifeCycle(this);
        HttpResultMerger.subscribeWithFlagAndCallback(liveRoomApi.getLiveInfo(sslive_id), dataCallback, true);
    }

    /**
     * PPT直播时视频窗口放在素材区下方
     */
    protected void updatePptLayout() {
        if (!liveData.isPptLive()) {
            return;
        }
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.width = 0;
        params.height = 0;
        params.topToBottom = R.id.cons_material;
        params.leftToRight = R.id.rv_chatroom_list;
        params.rightToRight = R.id.cl_root;
        params.dimensionRatio = WIDTH_BY_HEIGHT;
        params.leftMargin = ScreenUtils.getInstance().dpToPx(15.0F);
        params.rightMargin = ScreenUtils.getInstance().dpToPx(12.0F);
        params.topMargin = ScreenUtils.getInstance().dpToPx(10.0F);
        params.matchConstraintMaxWidth = ScreenUtils.getInstance().dpToPx(110.0F);
        params.matchConstraintMinWidth = ScreenUtils.getInstance().dpToPx(100.0F);
        videoView.setLayoutParams(params);
        videoStatusLayout.refreshCameraSwitch();
    }

    /**
     * PPT直播时视频窗口与素材区对齐
     */
    protected void alignVideoToMaterial() {
        if (!liveData.isPptLive()) {
            return;
        }
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.width = 0;
        params.height = 0;
        params.bottomToBottom = params.topToTop = R.id.cons_material;
        params.leftToRight = R.id.barrier_video_right;
        params.rightToRight = R.id.cl_root;
        params.dimensionRatio = WIDTH_BY_HEIGHT;
        params.verticalBias = 0.0F;
        params.leftMargin = ScreenUtils.getInstance().dpToPx(10.0F);
        params.rightMargin = ScreenUtils.getInstance().dpToPx(12.0F);
        params.bottomMargin = ScreenUtils.getInstance().dpToPx(45.0F);
        params.matchConstraintMaxHeight = ScreenUtils.getInstance().getScreenWidth(mContext) * 9 / 16;
        videoView.setLayoutParams(params);
        videoStatusLayout.refreshCameraSwitch();
    }

    /**
     * Merges the page id into the room's basic analytics data before reporting a click.
     */
    protected void trackElementClick() {
        EventProperties properties = new EventProperties();
        properties.put("page_id", getPageId());
        properties.put("element_name", "");
        ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
    }

    @Override
    protected void bindData() {
        super.bindData();

        mMainHandler = new MainHandler(this);
        giftPopView.setOutMainThreadHandler(mMainHandler);
        currentUserId = AccountManager.getInstance().getUid2();

        materialViewHolder.setIgnoreFocusGrab(true);
        discussApi = HttpRestManager.getInstance().createService(DiscussRoomApi.class);
        liveRoomApi = HttpRestManager.getInstance().createService(LiveStreamApi.class);
        followViewModel = new ViewModelProvider(this).get(FollowViewModel.class);
        // 请求liveData数据
        requestLiveData(getSsliveId());
        historyMessageList.setRoomInfo(
                "",
                String.valueOf(getSsliveId())
        );
    }

    @Override
    protected void bindListener() {
        RxBus.getInstance().observeEvents(DLLanuchEvnet.class).subscribe(new EventReceiver<DLLanuchEvnet>() {
            @Override
            public void onReceive(DLLanuchEvnet o) {
                // A launch event moves the discussion to state 2 and redraws the discussion
                // controls.
                updateDLState(2);
            }
        }.bindComponent(this));
        RxBus.getInstance().observeEvents(Intent.class).subscribe(new EventReceiver<Intent>() {
            @Override
            public void onReceive(Intent intent) {
                // The mobile-data warning is shown only once the live-room client has initialised.
                // Every change is logged, and the result is passed to the abstract network hooks.
                if (TextUtils.equals("network_state_changed", intent.getAction())) {
                    if (NetworkUtils.isNetworkConnected()) {
                        if (!NetworkUtils.isWifi()) {
                            if (liveRoomImpl != null && liveRoomImpl.initedSuccess) {
                                NetWarnningHelper.showMobileDataWarning(BaseLiveRoomActivity.this);
                            }
                            EltaLixLog.reportLegacy(1, getLogModule(), getLogCode(), "网络切换为移动网络", getNetworkInfo(), TAG);
                        } else {
                            EltaLixLog.reportLegacy(1, getLogModule(), getLogCode(), "网络切换为WIFI网络", getNetworkInfo(), TAG);
                        }
                        onNetworkConnected();
                    } else {
                        EltaLixLog.reportLegacy(1, getLogModule(), getLogCode(), "网络切换为无网状态", getNetworkInfo(), TAG);
                        onNetworkLost();
                    }

                } else if (TextUtils.equals("action_paying_course_close", intent.getAction())) {
                    finish();
                }
            }
        }.bindComponent(this));

        materialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnchorControlDialog();
            }
        });

        popularInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The users dialog is three quarters of the screen height. For example, 1920 px
                // gives 1440 px.
                int height = (int) (ScreenUtils.getInstance().getScreenHeight(mContext) * 3.0F / 4.0F);
                RoomUsersListDialog.showUsersListDialog(getSupportFragmentManager(), getSsliveId(), height, liveData.isDiscussLearn(), liveData.getHot());

                EventProperties properties = new EventProperties();
                properties.put("page_id", getPageId());
                properties.put("element_name", "累计在线用户数");
                ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
            }
        });
        chatInput.setOnClickListener(BaseLiveRoomActivity.this::onChatInputClick);
        praiseView.setOnClickListener(BaseLiveRoomActivity.this::onPraiseClick);
        anchorInfoLayout.setOnClickListener(BaseLiveRoomActivity.this::onAnchorInfoClick);
        followButton.setOnClickListener(BaseLiveRoomActivity.this::onFollowClick);
        announcementText.setOnClickListener(BaseLiveRoomActivity.this::onAnnouncementClick);

        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Created lazily and kept for the life of the activity.
                if (rewardRankDialog == null) {
                    rewardRankDialog = RewardRankDialog.newInstance(getSsliveId());
                }
                rewardRankDialog.show(mFragmentManager, "RewardRankDialog");
            }
        });
        noteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiscussRoomHelper.openDiscussRoomByType(BaseLiveRoomActivity.this,
                        String.valueOf(getSsliveId()), EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE);
                EventProperties properties = new EventProperties();
                properties.put("page_id", getPageId());
                properties.put("element_name", "");
                ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
            }
        });

        // Bridges message-list events to this activity. Several of its values come from liveData
        // or liveRoomImpl, so they are only meaningful after the room loads.
        messageListener = new MessageAdapter.MessageListener() {
            @Override
            public void onSendImage(@NonNull String userId, @NonNull String userName, @NonNull String seq) {
                acceptJoinAnchor(userId, userName, seq);
            }

            @Override
            public void onQuoteUser(String userName) {
                cachedInputText = String.format("", cachedInputText == null ? "" : cachedInputText, userName);
                showCommentDialog(false);
            }

            @Override
            public void onMentionUser(String userName) {
                // Sends the formatted mention straight to the chat through the history list,
                // without opening a dialog.
                String queryMessage = MessageFormat.format("", userName);
                if (historyMessageList != null) {
                    historyMessageList.sendText(queryMessage, "");
                }
            }

            @Override
            public boolean isLoggedIn() {
                return liveData != null ? liveData.isSelfAnchor() : false;
            }

            @Override
            public String getUserNameColor() {
                return null;
            }

            // Returns the live-room client, which stays null until initialisation.
            @Override
            public RoomMessageSender getRoomMessage() {
                return liveRoomImpl;
            }

            @Override
            public String getUserId() {
                return "";
            }

            // Returns a bubble background that depends on whether the room is a discussion-learn
            // room. It reads liveData, so it needs loaded data.
            @Override
            public int getAvatarRes() {
                return getThemeResource("mRvChatroomList_item_bg", true);
            }

            // Returns a parsed color int, not a resource id, from the discussion-learn-dependent
            // theme lookup.
            @Override
            public int getRoleType() {
                return getThemeResource("mRvChatroomList_item_bg_color", true);
            }

            @Override
            public void onMessageClick(UIMessageItem item) {
                if (item != null && !TextUtils.isEmpty(item.getUserId()) && item.isUserInput()) {
                    showUserInfoDialog(item.getUserId());
                }
            }
        };
        historyMessageList.setOnMsgListener(messageListener);

        // Updates the follow button only when the followed user is the anchor. The history list is
        // told about every follow result so it can refresh matching rows.
        followViewModel.getFollowLiveData().observe(this, new Observer<ApiResponse<FollowEvent>>() {
            @Override
            public void onChanged(ApiResponse<FollowEvent> response) {
                if (response instanceof ApiResponse.Success) {
                    FollowEvent data = ((ApiResponse.Success<FollowEvent>) response).getData();
                    // 刷新直播间关注信息
                    if (TextUtils.equals(data.getUserId(), getDefaultReceiverUid())) {
                        liveData.setHasFollowedUp(data.isFollowed());
                        updateFollowState(liveData);
                    }
                    historyMessageList.updateFollowState(data.getUserId(), currentUserId, data.isFollowed());
                }
            }
        });
        // Does nothing until room data with a topic exists. It opens the topic route in a web
        // dialog and reports the topic id as the content number.
        topicPopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveData != null && liveData.getTopic_obj() != null) {
                    TopicChangeMessage.TopicObj topicObj = liveData.getTopic_obj();
                    Router.getInstance().getService(WebServiceService.class).showWebDialog(getSupportFragmentManager(), topicObj.getGoto_route(), getRouterPath(), "");

                    EventProperties properties = new EventProperties();
                    properties.put("page_id", getPageId());
                    properties.put("element_name", topicObj.getName());
                    EventProperties basicProperties = liveData.fitLiveRoomBasicData(properties);
                    basicProperties.put("content_type", "");
                    basicProperties.put("content_no", topicObj.getTopic_id());
                    ElementTrack.trackElementClick(basicProperties);
                }
            }
        });
        // Only reports analytics here. Joining itself is handled inside the widget.
        groupEntry.setOnEntryGroupListener(new GroupEntryWidget.OnEntryGroupListener() {
            @Override
            public void onEntryClick(StudyGroupEntry entry) {
                EventProperties properties = new EventProperties();
                properties.put("page_id", getPageId());
                properties.put("element_name", entry.hasJoinTeam() ? "" : "");
                ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
            }
        });
    }

    @Override
    public void onSaveInputCache(int roomId, String signKey, String text) {
        cachedInputText = text;
    }

    @Override
    public String getEditCache(int roomId, String signKey) {
        // Never returns null, so dialogs can use the result directly.
        return cachedInputText == null ? "" : cachedInputText;
    }

    /**
     * Drops any error that arrives within 1000 ms of the last one shown. For example, errors at
     * t=0 and t=600 ms show one dialog. The dialog cannot be cancelled, so the user must act on
     * it.
     */
    protected void showError(int errorCode, String errorMsg) {
        dismissLoading();
        if (System.currentTimeMillis() - lastErrorTime > 1000L) {
            if (errorDialog == null) {
                errorDialog = new ErrorDialogFragment();
            }
            Bundle b = new Bundle();
            b.putInt("errorCode", errorCode);
            b.putString("errorMsg", errorMsg);
            errorDialog.setArguments(b);
            errorDialog.setCancelable(false);
            errorDialog.show(mFragmentManager, "ErrorDialogFragment");
            lastErrorTime = System.currentTimeMillis();
        }
    }

    /**
     * Shows the one-step highlight over the discussion button only while the stored preference
     * reports the guide as pending. Any exception during setup is printed and the guide is
     * skipped.
     */
    protected void showGuide() {
        if (this.guideHelper != null) {
            return;
        }

        if (AppPrefs.getInstance().isP2pliveDlRoomGuide()) {
            try {
                final GuideSequence guide = new GuideSequence();
                guide.setListener(new GuideSequence.GuideListener() {

                    @Override
                    public void onGuideShown(int guideIndex) {
                        // The button gets a guide background while highlighted, and
                        // onAllGuidesFinished restores the normal one.
                        discussStartButton.setBackgroundResource(R.drawable.ugclive_p2plive_dlroom_button_guide);
                        guideHelper = guide;
                    }

                    @Override
                    public void onGuideDismissed(int guideIndex) {
                        GuideListenerHelper.notifyDismissed(this, guideIndex);
                    }

                    @Override
                    public void onAllGuidesFinished() {
                        //finish
                        discussStartButton.setBackgroundResource(R.drawable.shape_cr_66000000_r17);
                        // Updates the stored preference when the guide ends, which is what the
                        // isP2pliveDlRoomGuide check reads on the next call.
                        AppPrefs.getInstance().setP2pliveDlRoomGuide();
                        guideHelper = null;
                    }
                });


                List<GuideBean> guideBeans = new ArrayList<>();
                GuideBean dlRoomGuide = new GuideBean();
                dlRoomGuide.setView(discussStartButton);
                dlRoomGuide.setHighTargetCorner(ScreenUtils.getInstance().dpToPx(21.0F));
                dlRoomGuide.setComponent(new GuideStyle());
                dlRoomGuide.setShouldCheckLocInWindow(false);
                guideBeans.add(dlRoomGuide);
                guide.setBeans(guideBeans);

                // Assumes the context is an Activity, which holds because mContext is this
                // activity.
                guide.start((Activity) mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void initView() {

        rootView = findViewById(R.id.rl_root);
        backgroundImage = findViewById(R.id.liveroom_background);
        rootLayout = findViewById(R.id.cl_root);
        logButton = (Button) findViewById(R.id.btn_log);
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        videoStatusLayout = (VideoStatusLayout) findViewById(R.id.video_status);
        closeButton = (ImageView) findViewById(R.id.img_close);
        announcementText = (TextView) findViewById(R.id.tv_announcement);
        linkmicButton = (LinkmicButton) findViewById(R.id.ll_linkmic);
        noteButton = (ImageView) findViewById(R.id.img_note);
        menuButton = (ImageView) findViewById(R.id.img_menu_more);
        anchorAvatar = (RoundWebImageView) findViewById(R.id.img_anchor_avatar);
        anchorName = (TextView) findViewById(R.id.tv_anchor_name);
        identityIcon = (WebImageView) findViewById(R.id.webimg_user_dentity);
        followButton = (TextView) findViewById(R.id.tv_follow);
        anchorInfoLayout = findViewById(R.id.cl_anchor_info);
        audienceAvatarList = (RecyclerView) findViewById(R.id.rv_audience_avatars);
        popularIcon = (ImageView) findViewById(R.id.img_popular);
        popularIndex = (TextView) findViewById(R.id.tv_popular_index);
        popularInfoLayout = (RelativeLayout) findViewById(R.id.rl_live_popular_info);
        giftLayout = (LinearLayout) findViewById(R.id.ll_obtain_gift);
        giftIcon = (WebImageView) findViewById(R.id.iv_obtain_gift_icon);
        giftNum = (TextView) findViewById(R.id.tv_obtain_gift_num);
        chatInput = (TextView) findViewById(R.id.tv_chatroom_input);
        praiseView = (TextView) findViewById(R.id.tv_praise);
        materialButton = (ImageView) findViewById(R.id.img_material);
        favorLayout = (FavorLayout) findViewById(R.id.favor_like);
        historyMessageList = (HistoryMessageListView) findViewById(R.id.rv_chatroom_list);
        textMessageList = (RecyclerView) findViewById(R.id.rv_text_message_pop_space);
        giftPopView = (LivePopGiftView) findViewById(R.id.rl_gift_message_pop_space);
        operateImage = (WebImageView) findViewById(R.id.webimg_operate);
        groupEntry = (GroupEntryWidget) findViewById(R.id.webimg_group_entry);
        pptView = (LiveRoomPptView) findViewById(R.id.ppt_com);
        materialViewHolder = (RoomViewHolderMaterial) findViewById(R.id.cons_material);
        linkmicVideo = (MinVideoView) findViewById(R.id.fl_linkmic);
        audiencesCmsButton = findViewById(R.id.tv_audiences_cms);
        discussStartButton = findViewById(R.id.tv_discuss_start);

        announcementPop = (AnnouncementPopView) findViewById(R.id.system_announcement);
        countDownTimer = (CountDownTimerTextView) findViewById(R.id.chronometer_time);

        topicPopView = (DiscussTopicPopView) findViewById(R.id.live_topic_view);

        giftPopView.setGiftBackground(R.drawable.p2plive_bg_gift_message);
        videoStatusLayout.setAttachedView(videoView);

        // setCompoundDrawables draws nothing without bounds, so the icon is sized to 20 dp square
        // first.
        Drawable drawable = getResources().getDrawable(R.mipmap.p2plive_ic_praise);
        drawable.setBounds(0, 0, ScreenUtils.getInstance().dpToPx(20.0F), ScreenUtils.getInstance().dpToPx(20.0F));
        praiseView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 显示用户评论输入框
     */
    protected void showCommentDialog(boolean all) {
        if (commentDialog == null) {
            commentDialog = new CommentEditDialogToRooms();
            commentDialog.setCallback(this);
            commentDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    commentDialog = null;
                }
            });
        }
        Bundle args = new Bundle();
        args.putBoolean("with_roomtypes", all);
        commentDialog.setArguments(args);
        commentDialog.show(mFragmentManager, "CommentEditDialog");
    }

    /**
     * 显示观众评论输入框
     */
    protected void showAudienceCommentDialog() {
        if (audienceCommentDialog == null) {
            audienceCommentDialog = new AudienceCommentEditDialog();
            audienceCommentDialog.setCallback(this);
            audienceCommentDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    audienceCommentDialog = null;
                }
            });
            audienceCommentDialog.setInviteListener(new AudienceCommentEditDialog.InviteClickListener() {
                @Override
                public void onInviteClick() {
                    InviteToJoinTeamPost post = new InviteToJoinTeamPost();
                    post.setScene_type(2);
                    post.setScene_id(String.valueOf(getSsliveId()));
                    HttpResultMerger.subscribeWithFlagAndCallback(discussApi.inviteToJoinTeam(post), new InviteJoinCallback().bindLifeCycle(BaseLiveRoomActivity.this), true);
                    if (audienceCommentDialog != null) {
                        audienceCommentDialog.dismiss();
                    }

                    EventProperties properties = new EventProperties();
                    properties.put("page_id", getRouterPath());
                    properties.put("element_name", "");
                    properties.put("content_type", "");
                    properties.putLong("content_no", getSsliveId());
                    ElementTrack.trackElementClick(properties);
                }
            });
        }
        audienceCommentDialog.show(mFragmentManager, "CommentEditDialog");
    }

    /**
     * Hands the whole room record to the dialog, then hides the live UI behind the background
     * image. The dialog cannot be cancelled.
     */
    protected void showFinishDialog() {
        FinishDetailDialogFragment finishDetailDialogFragment = new FinishDetailDialogFragment();
        finishDetailDialogFragment.setCancelable(false);
        Bundle b = new Bundle();
        b.putSerializable("finish_p2plive_data", liveData);
        finishDetailDialogFragment.setArguments(b);
        finishDetailDialogFragment.show(mFragmentManager, "FinishDetailDialogFragment");
        rootLayout.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);
    }


    /**
     * Non-discussion rooms hide both discussion buttons and any guide. The anchor and assistants
     * get the control buttons. Other users get the entry button plus the team widget.
     */
    protected void updateDiscussState(P2pLiveData data) {
        if (data.isDiscussLearn()) {
            boolean isDiscussing = data.isInDiscussing();
            if (data.isSelfAnchor() || data.isAssistant()) {
                showDiscussControls(isDiscussing);
            } else {
                updateDiscussEntry(data.getDLChildRoomId(), isDiscussing);
                groupEntry.setVisibility(View.VISIBLE);
                groupEntry.bindEntry(data.getOwn_team_obj(), String.valueOf(getSsliveId()));
            }
        } else {
            discussStartButton.setVisibility(View.GONE);
            hideGuide();
            audiencesCmsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Source label reported with the page-view event.
     */
    protected abstract String getRoomSource();

    /**
     * isMock selects the followed-state style, and the discussion-learn flag selects the alternate
     * palette. An unknown key returns 0. Some keys return drawable ids and others color ints, so
     * callers must use the matching setter.
     */
    private int getThemeResource(String resource, boolean isMock) {
        boolean inDl = liveData.isDiscussLearn();
        if (TextUtils.equals(resource, "TvFollow")) {
            if (isMock)
                return R.drawable.shape_cr_33ffffff_r15;
            else
                return !inDl ? R.drawable.shape_cr_fdcd00_r15 : R.drawable.ugclive_shape_gt_ffb002_ff7801_r15;
        } else if (TextUtils.equals(resource, "TvFollow_color")) {
            if (isMock)
                return ResourceUtils.getColor(R.color.grey03);
            else
                return ResourceUtils.getColor(!inDl ? R.color.grey01 : R.color.white);
        } else if (TextUtils.equals(resource, "mRvChatroomList_item_bg")) {
            return !inDl ? R.drawable.dynamic_shape_cr_66000000_r17 : R.drawable.dynamic_shape_cr_33000000_r17;
        } else if (TextUtils.equals(resource, "mRvChatroomList_item_bg_color")) {
            return Color.parseColor(!inDl ? "" : "");
        }
        return 0;
    }

    /**
     * Writes the new state into liveData before redrawing, so the redraw reads the updated value.
     */
    public void updateDLState(int state) {
        liveData.setDiscusState(state);
        updateDiscussState(liveData);
    }

    /**
     * A close notice moves the discussion to state 4. A false argument changes nothing.
     */
    public void onCloseRoom(boolean roomClosed) {
        if (roomClosed) {
            updateDLState(4);
        }
    }

    /**
     * Passes the kick-out result to the shared discussion-room callbacks.
     */
    public void onKickoutRoom(boolean kickoutRoom) {
        DiscussRoomCallbacks.onRoomEnabled(this, kickoutRoom);
    }

    /**
     * Passes the pull-in result to the shared discussion-room callbacks.
     */
    public void onPullInRoom(boolean isPullIn) {
        DiscussRoomCallbacks.onRoomUpdated(this, isPullIn);
    }

    @Override
    public void onIMRecvTeamStatusChangeMsg(TeamStatusChangeMessage msg) {
        if (liveData != null && msg != null) {
            liveData.setOwn_team_obj(msg.getOwn_team_obj());
            updateDiscussState(liveData);
        }
    }

    @Override
    public void onIMRecvTopicMsg(TopicChangeMessage msg) {
        if (liveData != null && msg != null) {
            liveData.setTopic_obj(msg.getTopic_obj());
            updateTopic(liveData.getTopic_obj());
        }
    }

    /**
     * A null topic clears the pop view.
     */
    private void updateTopic(TopicChangeMessage.TopicObj topicObj) {
        if (topicObj != null) {
            topicPopView.setMessage(topicObj.getName());
        } else {
            topicPopView.setMessage(null);
        }
    }

    /**
     * False when there is no team object or it reports no team joined.
     */
    private boolean hasJoinedTeam() {
        return liveData.getOwn_team_obj() != null && liveData.getOwn_team_obj().hasJoinTeam();
    }

    /**
     * The chat list takes 63% of the width. In PPT rooms it spans from below the material area
     * down to the input, otherwise it takes 40% of the height. Outside PPT mode the co-host window
     * is pinned to the chat list top with a raw 10 px margin.
     */
    private void updateChatLayoutParams() {
        ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(0, 0);
        param.setMarginStart(ScreenUtils.getInstance().dpToPx(10.0F));
        param.topMargin = ScreenUtils.getInstance().dpToPx(78.0F);
        param.setMarginEnd(ScreenUtils.getInstance().dpToPx(15.0F));
        param.bottomMargin = ScreenUtils.getInstance().dpToPx(16.0F);
        param.bottomToTop = R.id.tv_chatroom_input;
        param.verticalBias = 1;
        param.horizontalBias = 0.0f;
        param.matchConstraintPercentWidth = 0.63f;
        param.rightToRight = param.leftToLeft = R.id.cl_root;
        if (liveData != null && liveData.isPptLive()) {
            param.topToBottom = R.id.cons_material;
        } else {
            param.matchConstraintPercentHeight = 0.4f;
        }
        historyMessageList.setLayoutParams(param);
        if (liveData == null || !liveData.isPptLive()) {
            ConstraintLayout.LayoutParams linkmicParams = (ConstraintLayout.LayoutParams) linkmicVideo.getLayoutParams();
            linkmicParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            linkmicParams.topToTop = R.id.rv_chatroom_list;
            linkmicParams.verticalBias = 0;
            linkmicParams.topMargin = 10;
            linkmicVideo.setLayoutParams(linkmicParams);
        }
    }

    /**
     * Gives the space from the anchor info bar down to the bottom of the root view, minus 10 dp.
     * It is only valid after layout. For example, 2000 − 200 − 30 = 1770 px at 3x density.
     */
    private int getCommentInputHeight() {
        View anchor = findViewById(R.id.cl_anchor_info);
        return rootView.getHeight() - anchor.getBottom() - ScreenUtils.getInstance().dpToPx(10.0F);
    }

    /**
     * Discussion-learn rooms get the alternate background and icons. Discussion-learn and ToB
     * rooms also hide the gift area and null the field. After that, updateGiftNum does nothing for
     * the rest of the activity's life.
     */
    private void applyRoomTheme(P2pLiveData data) {
        data.isPptLive();
        boolean inDl = data.isDiscussLearn();
        boolean isToB = data.isToBLiveRoom();
        if (inDl) {
            rootView.setBackgroundResource(R.mipmap.msglib_common_bg_liveroom);
            popularIcon.setImageResource(R.mipmap.ugclive_ic_popular_dl);
            announcementText.setBackgroundResource(R.drawable.ugclive_shape_gt_4c000000_00000000_r17);
            announcementText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ugclive_ic_announcement_dl, 0, 0, 0);
            giftLayout.setVisibility(View.GONE);
            giftLayout = null;
        } else {
            rootView.setBackgroundResource(R.mipmap.p2plive_bg_liveroom);
            popularIcon.setImageResource(R.mipmap.trtc_ic_popular);
            announcementText.setBackgroundResource(R.drawable.ugclive_shape_gt_6182ed_ee3a3a_r17);
            announcementText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ugclive_ic_announcement_dl, 0, R.mipmap.ugclive_ic_white_right, 0);
            giftLayout.setVisibility(View.VISIBLE);
        }

        if (isToB && giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
            giftLayout = null;
        }
    }

    /**
     * 绑定liveData数据
     */
    protected final boolean bindLiveData(P2pLiveData data) {
        if (data == null) {
            return false;
        }
        // Pre-caches the AI audio when the robot is enabled, so it is ready before it is played.
        if ((data.getDiscuss_room_ai() != null) && data.getDiscuss_room_ai().isRobotOpen()) {
            AudioCacheHelper.INSTANCE.cacheAudio(data.getDiscuss_room_ai().getAudio_url());
        }
        // 已经结束
        int liveState = data.getLive_state();
        if (3 == liveState) {
            backgroundImage.setVisibility(View.VISIBLE);
            showFinishDialog();
            return false;
        }
        // 回放状态，跳转回放页
        else if (2 == liveState) {
            EltaLixLog.reportLegacy(1, getLogModule(), getLogCode(), "", "当前为回放状态却跳入到了直播房间", TAG);
            showMsg("当前视频是回放,服务器懵了");
            Router.getInstance().build("/ugclive/sslive/video/detail")
                    .withLong(SSLIVE_ID, getSsliveId()).navigation(mContext);
            finish();
            return false;
        } else if (5 == liveState || 0 == liveState) {
            showMsg("");
            String gotoRoute = data.getGoto_route();
            if (!TextUtils.isEmpty(gotoRoute)) {
                Router.getInstance().build((Uri.parse(gotoRoute))).navigation(mContext);
            }
            finish();
            return false;
        }

        EventProperties properties = new EventProperties();
        properties.put("page_id", getPageId());
        properties.put("", getRoomSource());
        properties.put("entrance", getEntrance());
        P2pliveTrack.trackPageView(data.fitLiveRoomBasicData(properties));

        anchorName.setText(data.getAnchor_name());
        anchorAvatar.setImageUrl(data.getAnchor_image());
        if (!TextUtils.isEmpty(data.getPosition_icon())) {
            identityIcon.setVisibility(View.VISIBLE);
            //避免未设置过scale
            if (0 != data.getPosition_icon_scale()) {
                ConstraintLayout.LayoutParams identityParams = (ConstraintLayout.LayoutParams) identityIcon.getLayoutParams();
                int scaleLength = ScreenUtils.getInstance().dpToPx(10.0F);
                identityParams.topToBottom = R.id.tv_anchor_name;
                identityParams.bottomToBottom = R.id.img_anchor_avatar;
                identityParams.leftToLeft = R.id.tv_anchor_name;
                identityParams.topMargin = ScreenUtils.getInstance().dpToPx(2.0F);
                identityParams.bottomMargin = ScreenUtils.getInstance().dpToPx(2.0F);
                identityParams.height = scaleLength;
                identityParams.width = (int) (scaleLength * data.getPosition_icon_scale());
            }
            identityIcon.setImageUrl(data.getPosition_icon());

        } else {
            identityIcon.setVisibility(View.GONE);
        }
        // Follow styling is applied only when the button is visible.
        if (followButton.getVisibility() == View.VISIBLE) {
            updateFollowState(data);
        }

        // A fresh adapter and decorations are attached on every call, so repeated binding would
        // stack item decorations.
        recentAudiences = data.getRecent_audience();
        audienceAdapter = new BaseQuickAdapter<Audience, BaseViewHolder>(R.layout.p2plive_list_item_audience, recentAudiences) {

            @Override
            protected void convert(BaseViewHolder helper, Audience item) {
                RoundWebImageView avatar = helper.getView(R.id.img_audience_avatar);
                ImageLoader2.displayImagePlaceholder(mContext, item.getHead_image(), avatar, R.mipmap.ic_default_avatar);
            }

        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        audienceAvatarList.setLayoutManager(layoutManager);
        VerticalDividerItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(mContext).color(0)
                .size(ScreenUtils.getInstance().dpToPx(3.0F)).showLastDivider().build();
        audienceAvatarList.addItemDecoration(itemDecoration);
        audienceAvatarList.addItemDecoration(new GradualEffectItemDecoration(3, 25, 0, 0x80000000, Color.BLACK));
        audienceAdapter.bindToRecyclerView(audienceAvatarList);
        audienceAdapter.setNewData(recentAudiences);

        popularIndex.setText(data.getHot());

        // Posted after 100 ms so the anchor, popularity and close views have been measured before
        // their widths are read.
        audienceLayoutUpdater = new AudienceListLayoutUpdater();
        audienceLayoutUpdater.setUserCount(recentAudiences == null ? 0 : recentAudiences.size());
        mMainHandler.postDelayed(audienceLayoutUpdater, 100);

        chatLayoutManager = new LinearLayoutManager(mContext);
        textMessageList.setLayoutManager(chatLayoutManager);
        HorizontalDividerItemDecoration itemDivider = new HorizontalDividerItemDecoration.Builder(mContext).color(0)
                .size(ScreenUtils.getInstance().dpToPx(3.0F))
                .build();
        textMessageList.addItemDecoration(itemDivider);

        // Entry messages use the same listener as the history list, so taps behave the same in
        // both.
        popTextAdapter = new PopTextMessageAdapter(null, messageListener);
        popTextAdapter.isFirstOnly(false);
        popTextAdapter.openLoadAnimation(4);
        popTextAdapter.bindToRecyclerView(textMessageList);
        chatLayoutManager.setStackFromEnd(true);
        // true bypasses the pending-submit check, so the server count shows even if a like flush
        // is queued.
        setPraise(true, data.getPraise_num());
        // PPT rooms show the material area. A playing video resumes at its reported progress.
        // Otherwise any media is stopped and the PPT view joins with id 0.
        if (data.isPptLive()) {
            materialViewHolder.setVisibility(View.VISIBLE);
            VideoSnap video = data.getPlay_video();
            pptView.setMainHandler(mMainHandler);
            // The PPT view receives a one-item list holding the anchor uid.
            pptView.setFlipAndUsers(0, new ArrayList<String>() {{
                add(liveData.getAnchor_uid());
            }});
            if (video != null) {
                String videoUrl = video.getUrl();
                int progressSeconds = video.getProgress();
                String videoImage = video.getImage_url();
                materialViewHolder.playMaterialVideo(videoUrl, videoImage, progressSeconds);
            } else {
                materialViewHolder.stopMedia();
                pptView.enterRoom(EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE, getSsliveId(), 0, 0, null);
            }
            updatePptLayout();
            // Both interceptor callbacks only log and return false, so page switching and locking
            // go ahead.
            pptView.setInterceptor(new LiveRoomPptView.PageInterceptor() {
                @Override
                public boolean onPageSwitch(int touchIndex, boolean isInPresenterList) {
                    EltaLixLog.reportLegacyAlt(getLogModule(), getLogCode(), "", "" + touchIndex + "" + (isInPresenterList ? "" : ""), TAG);
                    return false;
                }

                @Override
                public boolean onPageLocked(int touchIndex) {
                    EltaLixLog.reportLegacyAlt(getLogModule(), getLogCode(), "", "" + touchIndex, TAG);
                    return false;
                }
            });
        }
        updateChatLayoutParams();

        // Caps the title at 70% of the screen width. For example, 1080 px gives 756 px.
        announcementText.setMaxWidth((int) (ScreenUtils.getInstance().getScreenWidth(mContext) * 0.7f));
        announcementText.setText(data.getTitle());
        requestGiftPanel(true, false);
        giftIcon.setImageUrl(data.getGift_icon());
        updateGiftNum(data.getGift());
        // Runs after updateGiftNum, so a themed hide of the gift area overrides the visibility
        // that the gift count set.
        applyRoomTheme(data);
        updateCountDown(data.getDiscussRoomFinishTimestamp());
        updateTopic(data.getTopic_obj());
        startForegroundService(data);
        return true;
    }

    /**
     * In discussion-learn rooms, teachers get the multi-room dialog and team members get the
     * audience dialog. Everyone else, in any room, gets the plain dialog.
     */
    private void onChatInputClick(View v) {
        boolean isTeacher = liveData.isSelfAnchor() || liveData.isAssistant();
        if (liveData.isDiscussLearn()) {
            if (isTeacher) {
                showCommentDialog(true);
            } else if (hasJoinedTeam()) {
                showAudienceCommentDialog();
            } else {
                showCommentDialog(false);
            }
        } else {
            showCommentDialog(false);
        }
    }

    /**
     * Each tap restarts a 3 s timer for message 2. Taps in a burst are therefore sent as one
     * request. For example, 5 quick taps submit 5 uids together 3 s after the last one.
     */
    private void onPraiseClick(View v) {
        favorLayout.playAnimation();
        addPraise();
        mMainHandler.removeMessages(2);
        mMainHandler.sendEmptyMessageDelayed(2, 3000L);
        EventProperties properties = new EventProperties();
        properties.put("page_id", getPageId());
        properties.put("element_name", "");
        ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
    }

    /**
     * Opens the anchor card from the loaded room record and reports a pop-view event.
     */
    private void onAnchorInfoClick(View v) {
        AnchorUserMinInfoHomeDialog.showForLive(mFragmentManager, liveData);
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("pop_name", "主播介绍弹窗");
        CueTrack.trackPopView(properties);
    }

    /**
     * Requests the opposite of the current follow flag. The button itself updates later, through
     * the follow LiveData observer.
     */
    private void onFollowClick(View v) {
        followViewModel.follow(getDefaultReceiverUid(), !liveData.isHasFollowedUp(), "关注成功，将会提醒你观看TA的后续直播", EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE, String.valueOf(getSsliveId()));
        EventProperties properties = new EventProperties();
        properties.put("page_id", getPageId());
        properties.put("element_name", liveData.isHasFollowedUp() ? "" : "取消关注主播");
        ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
    }

    /**
     * The isVisible check stops a second show while the dialog is already open.
     */
    private void onAnnouncementClick(View v) {
        if (liveRoomInfoDialog == null) {
            liveRoomInfoDialog = LiveRoomInfoDialogFragment.Companion.newInstance(liveData.getDesc(), liveData.getTitle(), liveData.getRelated_info());
        }
        if (!liveRoomInfoDialog.isVisible()) {
            liveRoomInfoDialog.show(mFragmentManager, "LiveRoomInfoDialogFragment");
        }
    }

    AudienceListLayoutUpdater audienceLayoutUpdater = null;

    // 根据可用宽度调整观众头像列表布局
    class AudienceListLayoutUpdater implements Runnable {
        int userCount = 0;

        public void setUserCount(int total) {
            userCount = total;
        }

        @Override
        public void run() {
            int anchorWidth = anchorInfoLayout.getWidth();
            int mAnchorInfoPadding = ScreenUtils.getInstance().dpToPx(10.0F);
            int popularWidth = popularInfoLayout.getWidth();
            int mAnchorInfoMargin = ScreenUtils.getInstance().dpToPx(6.0F);
            int closeWidth = closeButton.getWidth();
            int rightWidth = ScreenUtils.getInstance().dpToPx(14.0F);
            int avatarMargin = ScreenUtils.getInstance().dpToPx(10.0F);

            int menuButtons_avatars_width = ScreenUtils.getInstance().getScreenWidth(mContext)
                    - anchorWidth - mAnchorInfoPadding - popularWidth - mAnchorInfoMargin
                    - closeWidth - rightWidth - avatarMargin;

            // 宽度不足以放下所有头像时铺满可用空间
            if (menuButtons_avatars_width < ScreenUtils.getInstance().dpToPx(35.0F) * userCount + avatarMargin) {
                ConstraintLayout.LayoutParams adjustParam = new ConstraintLayout.LayoutParams(0, ScreenUtils.getInstance().dpToPx(32.0F));
                adjustParam.topToTop = adjustParam.bottomToBottom = R.id.cl_anchor_info;
                adjustParam.rightToLeft = R.id.rl_live_popular_info;
                adjustParam.leftToRight = R.id.cl_anchor_info;
                adjustParam.rightMargin = ScreenUtils.getInstance().dpToPx(2.0F);
                adjustParam.leftMargin = avatarMargin;
                audienceAvatarList.setLayoutParams(adjustParam);
            } else {
                ConstraintLayout.LayoutParams adjustParam = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getInstance().dpToPx(32.0F));
                adjustParam.topToTop = adjustParam.bottomToBottom = R.id.cl_anchor_info;
                adjustParam.rightToLeft = R.id.rl_live_popular_info;
                adjustParam.rightMargin = ScreenUtils.getInstance().dpToPx(2.0F);
                audienceAvatarList.setLayoutParams(adjustParam);
            }
        }
    }

    /**
     * Does nothing once the theme has nulled the gift area. An empty count hides the area.
     */
    private void updateGiftNum(String num) {
        if (giftLayout != null) {
            if (!TextUtils.isEmpty(num)) {
                giftLayout.setVisibility(View.VISIBLE);
                giftNum.setText(num);
            } else {
                giftLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新运营位
     */
    private void showEntrancePay(final String entryName, String pictureUrl, String targetUrl) {
        //先把老师身份滤掉
        if (liveData != null) {
            boolean isTeacher = liveData.isSelfAnchor() || liveData.isAssistant();
            if (isTeacher) return;
        }

        if (TextUtils.isEmpty(pictureUrl) || TextUtils.isEmpty(targetUrl)) {
            //no entrance
            operateImage.setOnClickListener(null);
            operateImage.setVisibility(View.GONE);
        } else {
            operateImage.setVisibility(View.VISIBLE);
            operateImage.setImageUrl(pictureUrl);
            operateImage.setOnClickListener(view -> openEntranceUrl(targetUrl, entryName, view));
            // 上报曝光
            EventProperties properties = new EventProperties();
            EventProperties basicProperties = liveData.fitLiveRoomBasicData(properties);
            basicProperties.put("page_id", getPageId());
            if (!TextUtils.isEmpty(entryName)) {
                basicProperties.put("", entryName);
            }
            ElementTrack.trackElementExposure(basicProperties);
        }
    }

    /**
     * Appends a channel parameter built from the log module before routing, then reports the click
     * with the target URL.
     */
    private void openEntranceUrl(String targetUrl, String entryName, View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("app_channel", CacheKeyBuilder.buildKey("buy_entrance_sslive", getLogModule()));
        Uri uri = Uri.parse(HttpRequestUtils.appendCommonParams(targetUrl, map));
        Router.getInstance().build(uri).navigation(mContext);
        //上报点击
        EventProperties properties = new EventProperties();
        EventProperties basicProperties = liveData.fitLiveRoomBasicData(properties);
        basicProperties.put("page_id", getPageId());
        if (!TextUtils.isEmpty(targetUrl)) {
            basicProperties.put("target_url", targetUrl);
        }
        if (!TextUtils.isEmpty(entryName)) {
            basicProperties.put("", entryName);
        }
        ElementTrack.trackElementClick(basicProperties);
    }

    /**
     * Handles message 10001 from the shared handler.
     */
    private void stopGiftPop() {
        if (giftPopView != null) {
            giftPopView.clearAnimation();
        }
    }

    /**
     * At most one entry message is on screen, because addChatMessage runs only when the list is
     * empty or after this removal. For example, with 8 queued, one is taken and 7 remain, which is
     * more than 5, so it shows for 1 s. An empty queue leaves the strip blank.
     */
    private void showNextChatMessage() {
        List<UIMessageText> displayMessages = popTextAdapter.getData();
        if (displayMessages.size() > 0) {
            popTextAdapter.remove(displayMessages.size() - 1);
        }
        if (!CollectionUtils.isEmpty(pendingChatMessages)) {
            UIMessageText remove = pendingChatMessages.remove(0);
            if (pendingChatMessages.size() > maxPendingChatSize) {
                addChatMessage(remove, mediumDelayMs);
            } else {
                addChatMessage(remove, chatDelayMs);
            }
        }
    }

    /**
     * Each shown message schedules its own removal, so the queue advances by itself until it
     * empties.
     */
    private void addChatMessage(UIMessageText message, long delayMs) {
        popTextAdapter.addData(0, message);
        mMainHandler.sendEmptyMessageDelayed(4, delayMs);
    }

    @Override
    public void showUserInfoDialog(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sslive_id", String.valueOf(getSsliveId()));
        UserMinInfoHomeDialog.showDialog(mFragmentManager, userId, String.valueOf(getSsliveId()), EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE, liveData.isDiscussLearn(), map);
    }


    /**
     * Joins the uid and display name into the detail string used in network log reports.
     */
    protected String getNetworkInfo() {
        return "" + AccountManager.getInstance().getUid2() + "" + AccountManager.getInstance().getDisplayName();
    }

    /**
     * 获取聊天室信息
     */
    protected final void requestChatRoomInfo(final long sslive_id) {
        HttpCallback<ChatRoomInfo> chatCallback = new ChatRoomInfoCallback().bindLifeCycle(this);
        HttpResultMerger.subscribeWithCallback(liveRoomApi.joinChatRoom(sslive_id), chatCallback);
    }

    /**
     * Called after the built-in handling of every handler message, including codes this class does
     * not handle, so subclasses can add their own.
     */
    protected void onHandleMessage(Message msg) {
    }

    /**
     * A non-persistent update is skipped while a like flush (message 2) is pending, so the local
     * count is not overwritten mid-burst. Smaller counts are dropped, and counts below 1 show
     * blank text.
     */
    public void setPraise(boolean forPersistance, int praise) {
        if (!forPersistance && mMainHandler != null && mMainHandler.hasMessages(2)) {
            return;
        }
        // 旧消息,丢弃
        if (praiseCount > praise) {
            return;
        }
        praiseCount = praise;
        if (praise < 1) {
            praiseView.setText("");
        } else {
            String praiseText = CountFormatter.formatCount(praise);
            praiseView.setText(praiseText);
        }
    }

    /**
     * The positive button reloads the room data and the negative button closes the page.
     */
    public void showErrorReloadDialog(String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .cancelable(true).canceledOnTouchOutside(false).title(TextUtils.isEmpty(content) ? "" : content);
        builder.positiveText("").negativeText("")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        requestLiveData(getSsliveId());
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                finish();
            }
        });

        builder.show();
    }

    /**
     * Sends a copy of the uid list, so clearing it afterwards does not empty the request. It is
     * synchronized with addPraise so no tap is lost between the copy and the clear.
     */
    public synchronized void submitPraise() {
        LiveRoomPraise liveRoomPraise = new LiveRoomPraise();
        liveRoomPraise.setLike_list(new ArrayList<>(this.pendingPraiseUids));
        liveRoomPraise.setSslive_id(String.valueOf(getSsliveId()));
        HttpResultMerger.subscribe2(liveRoomApi.likeLiveRoom(liveRoomPraise));
        this.pendingPraiseUids.clear();
    }

    /**
     * Adds one uid per tap and raises the shown count by one straight away.
     */
    public synchronized void addPraise() {
        this.pendingPraiseUids.add(String.valueOf(AccountManager.getInstance().getUid2()));
        setPraise(true, praiseCount + 1);
    }

    /**
     * Signals the shared discussion-room callbacks that the room is ready.
     */
    public void OnCancle() {
        DiscussRoomCallbacks.onRoomReady(this);
    }

    @Override
    protected long getMaxWatchTime() {
        AuthorityData authorityData = liveData.getTry_watch();
        if (authorityData == null) {
            return Long.MAX_VALUE;
        }
        return authorityData.getWatch_time();
    }

    @Override
    protected String getCourseId() {
        return "live_" + getSsliveId();
    }

    @Override
    protected long getRelId() {
        return getSsliveId();
    }

    @Override
    protected int getRelType() {
        return EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE;
    }

    @Override
    protected void onWatchDurationReached() {
    }

    @Override
    protected CourseDurationModel getCourseDurationModel() {
        CourseDurationModel model = new CourseDurationModel(String.valueOf(getSsliveId()), "", getRouterPath(), CourseDurationModel.STUDY_TYPE_VIDEO);
        model.setVideoType(CourseDurationModel.VIDEO_TYPE_UGC_LIVE_WATCH);
        model.setIsAudio(false);
        model.setMediaType(CourseDurationModel.MEDIA_TYPE_HD);
        model.setScreenType("yes");
        model.setPlaying(true);
        model.setIsFront(!liveRoomImpl.isFront ? "" : "yes");
        model.setSkuMode(getSkuMode());
        model.setSemesterId(getSemesterId() != 0 ? String.valueOf(getSemesterId()) : "");
        return model;
    }

    @Override
    protected void setContentView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.p2plive_activity_liveroom);
        setSwipeBackEnable(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarKt.setFullScreen(this, true);
            StatusBarHelper.setStatusBarColor2(this, 0, 0);
            StatusBarHelper.setTranslucentStatus(this, true);
            View statusLayout = findViewById(R.id.status_layout);
            ViewGroup.LayoutParams statusParams = statusLayout.getLayoutParams();
            statusParams.height = StatusBarUtils.getStatusBarHeight();
            statusLayout.setLayoutParams(statusParams);
            statusLayout.invalidate();
        }
    }

    /**
     * The result of a teacher message is ignored in both success and failure.
     */
    private static class SendRoomsCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData emptyNetData) {
        }

        @Override
        public void onFail(int code, Throwable e) {
        }
    }


    /**
     * Marketing messages are ignored here.
     */
    @Override
    public void onRecvMarketingActivityMsg(MessageShowMarketingAct msg) {

    }


    /**
     * Called only after the room data is bound and the live-room client has initialised.
     */
    protected abstract void onLiveDataLoaded(P2pLiveData data);

    /**
     * Stops the foreground notification before unbinding, then nulls the field so a second call
     * does nothing.
     */
    private void releaseForegroudService() {
        if (foregroundServiceConnection != null) {
            foregroundServiceConnection.stopServiceForeground();
            unbindService(foregroundServiceConnection);
            foregroundServiceConnection = null;
        }
    }

    /**
     * Dismisses the visible guide step, if there is one.
     */
    private void hideGuide() {
        if (this.guideHelper != null) {
            this.guideHelper.dismissCurrent();
        }
    }

    protected abstract long getSsliveId();

    protected abstract void dismissLoading();

    protected abstract int getSemesterId();

    /**
     * Binds with auto-create. The notification data carries this class name and a bundle with the
     * room id, semester and sku mode.
     */
    protected void startForegroundService(P2pLiveData data) {
        if (data == null) return;
        Bundle bundle = new Bundle();
        bundle.putLong("sslive_id", data.getSslive_id());
        bundle.putInt("semester_id", getSemesterId());
        bundle.putString("", getSkuMode());
        Intent intent = new Intent(this, CommonForegroundService.class);
        // 服务前台通知
        CommonForegroundService.NotifiData notifiData = new CommonForegroundService.NotifiData(String.format("", data.getTitle()), this.getClass().getName(), bundle);
        foregroundServiceConnection = new CommonForegroundService.ForegroundServiceConnection(notifiData);
        bindService(intent, foregroundServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity in memory.
     */
    public static class MainHandler extends WeakActivityHandler<BaseLiveRoomActivity> {
        public MainHandler(BaseLiveRoomActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(BaseLiveRoomActivity activity, Message msg) {
            switch (msg.what) {
                case 2:
                    activity.submitPraise();
                    break;
                case 3:
                    // Replays one like animation every 100 ms until the count reaches 1. For
                    // example, a count of 4 plays 3 animations.
                    if (activity.pendingLikeCount > 1) {
                        activity.favorLayout.playAnimation();
                        activity.pendingLikeCount--;
                        sendEmptyMessageDelayed(3, 100);
                    }
                    break;
                case 4:
                    activity.showNextChatMessage();
                    break;
                case 10001:
                    activity.stopGiftPop();
                    break;
            }
            // The subclass hook runs after every message, whatever its code.
            activity.onHandleMessage(msg);
        }
    }

    /**
     * On success it reveals the chat controls, replaces the history, installs the review word
     * filter and stores the user type. It then wraps the single activity entry in a list and
     * passes it with buyEntranceNew set, so that entry is shown without a user-type check.
     */
    private class ChatRoomInfoCallback extends HttpCallback<ChatRoomInfo> {

        @Override
        public void onSuccess(int i, ChatRoomInfo chatRoomInfo) {
            linkmicButton.setVisibility(View.VISIBLE);
            historyMessageList.setVisibility(View.VISIBLE);
            chatInput.setVisibility(View.VISIBLE);

            List<UIMessageItem> uiMessageItems = MessageConverter.convertToUiMessageList(chatRoomInfo.getMessage_list());
            historyMessageList.setNewData(uiMessageItems);

            ChatCheckInfo checkInfo = chatRoomInfo.getMessage_review_info();
            if (checkInfo != null) {
                MessageRouteFilter messageRouteFilter = new MessageRouteFilter(checkInfo.isNeedReview(),
                        checkInfo.getIllegal_word_list(),
                        checkInfo.getLegal_word_list());
                liveRoomImpl.setMessageCheckFactory(messageRouteFilter);
            }
            userType = chatRoomInfo.getUser_type();
            LivePay livePay = chatRoomInfo.getActv_entry();
            List<LivePay> entries = null;
            if (livePay != null) {
                entries = new ArrayList<>();
                entries.add(livePay);
            }
            MessageControlEntrancePay buyEntrance = new MessageControlEntrancePay();
            buyEntrance.setEntries(entries);
            buyEntrance.setSpec_user(null);
            onRecvRoomPayEntranceMsg(buyEntrance, true);
        }

        /**
         * Logs the error text, or "NULL" when there is no throwable, and shows a short message.
         */
        @Override
        public void onFail(int code, Throwable throwable) {
            String exceptionString = throwable != null ? throwable.toString() : "NULL";
            EltaLixLog.reportLegacy(1, getLogModule(), getLogCode(),
                    "", exceptionString, TAG);
            showMsg("");
        }
    }

    protected abstract String getPageId();

    protected abstract String getSkuMode();


    /**
     * Empty hook for accepting a co-host request. Subclasses override it.
     */
    public void acceptJoinAnchor(String userId, String nick, String recvId) {

    }

    /**
     * These five dialog settings are all taken from CommentDialogDefaults, with this activity as
     * the argument.
     */
    @Override
    public int getMaxLines() {
        return CommentDialogDefaults.getLimitCount(this);
    }

    @Override
    public int getMinLines() {
        return CommentDialogDefaults.getPrimaryType(this);
    }

    @Override
    public int getMinlength() {
        return CommentDialogDefaults.getSecondaryType(this);
    }

    @Override
    public int getMaxlength() {
        return CommentDialogDefaults.getDefaultStatus(this);
    }

    @Override
    public String getButtonText() {
        return CommentDialogDefaults.getSendButtonText(this);
    }

    @Override
    public String getEditHint(int roomId) {
        return "";
    }

    /**
     * Plain sends are handed to CommentRoomSender together with this activity.
     */
    @Override
    public void onSendContent(int sendType, String content) {
        CommentRoomSender.sendContentToRoom(this, sendType, content);
    }

    /**
     * Send type 1 goes out as normal chat through the history list. Every other type is posted to
     * the server as a teacher message for this room. Either way both dialogs close and the draft
     * is cleared.
     */
    @Override
    public void onSendContentToRooms(int sendType, int roomId, String content) {
        if (1 != sendType) {
            MultipleRoomsMsg msg = new MultipleRoomsMsg();
            msg.setSslive_id(String.valueOf(getSsliveId()));
            msg.setContent(content);
            msg.setMessage_send_type_code(sendType);
            HttpResultMerger.subscribeWithCallback(discussApi.sendTeacherMessage(msg), new SendRoomsCallback().bindLifeCycle(this));
        } else {
            if (historyMessageList != null) {
                historyMessageList.sendText(content, "");
            }
        }
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        if (audienceCommentDialog != null) {
            audienceCommentDialog.dismiss();
        }
        cachedInputText = null;
        EventProperties properties = new EventProperties();
        properties.put("page_id", getPageId());
        properties.put("element_name", "");
        ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
    }

    @Override
    protected String getDefaultReceiverUid() {
        return liveData != null ? liveData.getAnchor_uid() : null;
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
    }

    @Override
    public void onAnchorExit() {

    }

    /**
     * Code -7 gets a fixed message about a login on another device. Other errors pass through, all
     * subject to the one-second throttle in showError.
     */
    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        if (errorCode == -7) {
            EltaLixLog.reportLegacy(1, getLogModule(), getLogCode(), "", "", TAG);
            showError(-7, "您的账号已经在其他设备登录");
        } else {
            showError(errorCode, errorMsg);
        }
    }

    @Override
    public void onWarning(int i, String s, Bundle bundle) {

    }

    protected abstract void onNetworkConnected();

    protected abstract void onNetworkLost();

    @Override
    public void onFinalChangeText(int type, String key, String words) {

    }

    /**
     * Only the anchor and assistants in discussion-learn rooms are affected. The remaining time is
     * the finish timestamp minus the server time. More than 2 s starts the timer. For example, a
     * finish 90 000 ms ahead shows a 90 s countdown. Otherwise the timer is hidden.
     */
    private void updateCountDown(long timeStamp) {
        if (liveData.isDiscussLearn() && (liveData.isSelfAnchor() || liveData.isAssistant())) {
            long time = timeStamp - ServerTimeSync.getInstance().getServerTime();
            countDownTimer.cancelTimer();
            if (time > 2 * 1000) {
                countDownTimer.setVisibility(View.VISIBLE);
                countDownTimer.setFormat("");
                countDownTimer.startTimer(time);
                countDownTimer.setCountDownTimerListener(new CountDownTimerTextView.CountDownListener() {
                    @Override
                    public void onFinished() {
                        countDownTimer.setVisibility(View.GONE);
                        countDownTimer.setCountDownTimerListener(null);
                    }
                });
            } else {
                countDownTimer.setVisibility(View.GONE);
                countDownTimer.setCountDownTimerListener(null);
            }
        }
    }

    /**
     * Uses the mock (followed) style when already following and the themed style when not.
     */
    private void updateFollowState(P2pLiveData data) {
        // 处理关注信息
        if (data.isHasFollowedUp()) {
            followButton.setBackgroundResource(getThemeResource("TvFollow", true));
            followButton.setTextColor(getThemeResource("TvFollow_color", true));
            followButton.setText("");
        } else {
            followButton.setBackgroundResource(getThemeResource("TvFollow", false));
            followButton.setTextColor(getThemeResource("TvFollow_color", false));
            followButton.setText("");
        }
    }

    /**
     * Hides the button when there is no discussion or no child room. The child id "-2" still shows
     * the button, but with canEnter false, which skips the guide and changes the label. Tapping
     * the button always requests room entry.
     */
    private void updateDiscussEntry(String childRoomId, boolean inDiscussing) {
        if (inDiscussing) {
            if (TextUtils.isEmpty(childRoomId)) {
                discussStartButton.setVisibility(View.GONE);
                hideGuide();
            } else {
                boolean canEnter = !TextUtils.equals("-2", childRoomId);
                discussStartButton.setVisibility(View.VISIBLE);
                discussStartButton.setText(canEnter ? "" : "");
                discussStartButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ugclive_ic_discuss_back, 0, 0, 0);
                if (canEnter) {
                    showGuide();
                }
                discussStartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        enterDiscussRoom(true, true);

                        EventProperties properties = new EventProperties();
                        properties.put("page_id", getPageId());
                        properties.put("element_name", canEnter ? "" : "");
                        ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
                    }
                });
            }
        } else {
            discussStartButton.setVisibility(View.GONE);
            hideGuide();
        }
        audiencesCmsButton.setVisibility(View.GONE);
    }

    /**
     * 主播/助教的讨论控制按钮
     */
    private void showDiscussControls(boolean isInDiscussing) {
        audiencesCmsButton.setVisibility(View.VISIBLE);
        discussStartButton.setVisibility(View.VISIBLE);
        discussStartButton.setText(isInDiscussing ? "" : "");
        discussStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int height = getCommentInputHeight();
                if (liveData.isInDiscussing()) {
                    DiscussRoomHelper.openDiscussRoomById((AbsBaseActivity) mContext, getSsliveId(), BaseLiveRoomActivity.this);
                } else {
                    CMSDLauchSettingDialog.openDialog(getSupportFragmentManager(), getSsliveId(), height);
                }
            }
        });

        audiencesCmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int height = getCommentInputHeight();
                CMSManagerUsersDialog.openDialog(getSupportFragmentManager(), getSsliveId(), height);
            }
        });
    }

    /**
     * 显示素材控制弹窗
     */
    private void showAnchorControlDialog() {
        if (anchorControlDialog == null) {
            anchorControlDialog = AnchorMaterialConrolDialog.newInstance(getSsliveId());
        } else {
            anchorControlDialog.setSslLiveId(getSsliveId());
        }
        anchorControlDialog.show(mFragmentManager, anchorControlDialog.getClass().getCanonicalName());
    }

    /**
     * 接收到讨论状态开启消息
     */
    @Override
    public void onRecDiscussLearnRoomPull(MessageControlDisRoomPushIn m) {
        EltaLixLog.reportLegacyAlt(getLogModule(), getLogCode(), "", "接收讨论开启消息" + (m.isTargetUser(currentUserId) ? "" : ""), TAG);
        updateCountDown(m.getDiscuss_finish_time());
    }

    /**
     * 接收讨论关闭消息
     */
    @Override
    public void onRecDiscussLearnRoomClose(MessageDLRoomCloseMessage m) {
        EltaLixLog.reportLegacyAlt(getLogModule(), getLogCode(), "", "本轮讨论关闭", TAG);
        updateDLState(4);
        updateCountDown(m.getDiscuss_finish_time());
    }

    @Override
    public void onRecvLinkmicRequestMsg(MessageC2CLinkmic msg) {

    }

    @Override
    public void onRecvLinkmicRequestCancleMsg(MessageC2CLinkmic msg) {

    }

    @Override
    public void onRecvLinkmicAcceptMsg(MessageC2CLinkmic msg) {

    }

    @Override
    public void onRecvLinkmicKickoutMsg(MessageC2CLinkmic msg) {

    }

    @Override
    public void onRecLiveRoomUserKickOut(MessageControKickoutUserFromDiscRoom message) {

    }

    /**
     * PPT 播放变化
     *
     * @return 消息是否被处理
     */
    @Override
    public boolean onRecPptStreamChange(MessageControlMedia message) {
        if (message == null) {
            return false;
        }
        // 丢弃过期消息
        if (message.getTime_stamp() < lastPptTime) {
            return false;
        }

        int pptId = message.getPpt_id();
        if (!isPptShowing()) {
            EltaLixLog.reportLegacyAlt(getLogModule(), getLogCode(), "PPT素材播放开始", "是否已经初始化-" + pptView.isCurrentPpt(pptId), TAG);
        }
        materialViewHolder.stopMedia();
        if (!pptView.isCurrentPpt(message.getPpt_id())) {
            List<String> anchorIdList = liveRoomImpl.getAnchorUserIdList();
            pptView.enterRoom(EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE, getSsliveId(), pptId, 0, anchorIdList);
        } else {
            int pptImgId = message.getPptimg_id();
            List<PptImgData> imgIdList = message.getPpt_list();
            pptView.updatePptList(pptId, imgIdList, pptImgId);
        }
        lastPptTime = message.getTime_stamp();
        return true;
    }

    @Override
    public void onLivingPptStreamChanged(int pptId) {

    }

    /**
     * Time of the last error dialog, used by the throttle in showError.
     */
    long lastErrorTime = 0;
    /**
     * Timestamp of the last accepted PPT message, used to drop stale ones.
     */
    long lastPptTime = 0;
    /**
     * Timestamp of the last accepted video message, used to drop stale ones.
     */
    long lastVideoTime = 0;

    /**
     * 素材视频播放变化
     *
     * @return 消息是否被处理
     */
    @Override
    public boolean onRecVideoStreamChange(MessageControlMedia message) {
        if (message == null) {
            return false;
        }
        // 丢弃过期消息
        if (message.getTime_stamp() < lastVideoTime) {
            return false;
        }
        VideoSnap playVideo = message.getPlay_video();
        if (playVideo == null) {
            return false;
        }
        int progress = playVideo.getProgress();
        String url = playVideo.getUrl();
        String image = playVideo.getImage_url();
        materialViewHolder.playMaterialVideo(url, image, progress);
        EltaLixLog.reportLegacyAlt(getLogModule(), getLogCode(), "回放视频播放开始", url + ":" + progress, TAG);
        lastVideoTime = message.getTime_stamp();
        return true;
    }

    @Override
    public void onRecMainStreamEnd() {

    }

    @Override
    public void onRecMainStreamPauseDlroom() {

    }

    @Override
    public void onRecMainStreamPause() {

    }

    @Override
    public void onRecMainStreamPush() {

    }

    /**
     * 接收房间公告
     */
    @Override
    public void onRecvRoomAnnouncementMsg(MessageShowSystemAnnouncement msg) {
        if (null != msg && !TextUtils.isEmpty(msg.getContent())) {
            if (announcementPop != null) {
                // 过滤所有的前后空行
                announcementPop.show(msg.getWithOutBlankContent());
            }
        }
    }

    /**
     * 接收房间气氛控制信息 人数，点赞数，直播间热度
     */
    @Override
    public void onRecvRoomAtomosphereMsg(final MessageControlAtmosphere msg) {
        if (msg == null) {
            return;
        }
        //人数
        List<Audience> atomosUserList = msg.getUser_list();
        audienceAdapter.setNewData(atomosUserList);

        if (audienceLayoutUpdater == null) {
            audienceLayoutUpdater = new AudienceListLayoutUpdater();
        }
        audienceLayoutUpdater.setUserCount(atomosUserList == null ? 0 : atomosUserList.size());
        mMainHandler.postDelayed(audienceLayoutUpdater, 50);

        //直播间热度
        if (!TextUtils.isEmpty(msg.getHot())) {
            liveData.setHot(msg.getHot());
            popularIndex.setText(msg.getHot());
        }
        //点赞
        setPraise(true, msg.getLike());
        updateGiftNum(msg.getGift());
    }

    /**
     * 接收房间进入信息
     */
    @Override
    public void onRecvRoomAtomosphereUEntryMsg(MessageControlAtmosphereUEntry uEntryMessage) {
        UIMessageText msg = MessageConverter.convertAtmosphereEntry(uEntryMessage).getText();
        if (msg == null) {
            return;
        }
        if (popTextAdapter.getData().size() >= 1) {
            pendingChatMessages.add(msg);
        } else {
            addChatMessage(msg, chatDelayMs);
        }
    }

    //接收房间礼物打赏信息
    @Override
    public void onRecvRoomAtomosphereUGiftMsg(MessageControlAtmosphereUGift giftMessage) {
        if (giftPopView != null) {
            giftPopView.show(giftMessage, EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE);
        }
    }

    //接收房间点赞信息
    @Override
    public void onRecvRoomAtomosphereULikeMsg(MessageControlAtmosphereULike likeMessage) {
        int likeCount = likeMessage.getLike();
        if (mMainHandler != null) {
            mMainHandler.removeMessages(3);
            if (likeCount > 0) {
                pendingLikeCount = likeCount > maxLikeBatch ? maxLikeBatch : likeCount;
                if (mMainHandler != null) {
                    mMainHandler.sendEmptyMessage(3);
                }
            }
        }

    }

    /**
     * 接收消息
     */
    @Override
    public void onRecvRoomShowMsg(UIMessageItem lives) {
        if (5 == lives.getItemType()) {
            //关注
            UIMessageFollow follow = lives.getFollow();
            if (follow != null) {
                follow.setFollowUserAnchor(TextUtils.equals(follow.getFollowUid(), getDefaultReceiverUid()));
                if (TextUtils.equals(follow.getFollowedUid(), getDefaultReceiverUid())) {
                    if (TextUtils.equals(follow.getFollowedUid(), currentUserId)) {
                        follow.setContent("");
                    } else {
                        follow.setShowFollowBack(false);
                        follow.setContent("");
                    }
                } else if (TextUtils.equals(follow.getFollowedUid(), currentUserId)) {
                    follow.setContent("");
                } else {
                    return;
                }
            }
        } else if (6 == lives.getItemType()) {
            //点赞屏蔽非目标人点赞提示
            UIMessagePraise follow = lives.getPraise();
            if (follow != null) {
                if (!follow.isPraiseChecked() || !follow.isFirstPraisedByTheUser() || !TextUtils.equals(currentUserId, follow.getTo_user_id()))
                    return;
            }
        } else if (7 == lives.getItemType()) {
            List<String> uidList = lives.getTeamImgText().getNotShowUidList();
            String uid = AccountManager.getInstance().getUid2();
            if (hasJoinedTeam() && !uid.equals(lives.getUserId())) {
                return;
            }
            if (!CollectionUtils.isEmpty(uidList) && uidList.contains(uid)) {
                return;
            }
        }
        if (historyMessageList != null)
            historyMessageList.addMessage(lives, false);
    }

    /**
     * 运营位消息
     */
    @Override
    public void onRecvRoomPayEntranceMsg(MessageControlEntrancePay pay, boolean buyEntranceNew) {
        // 优先处理特定用户
        LivePaySpecUser specUser = pay.getSpec_user();
        if (specUser != null) {
            List<String> uids = specUser.getUids();
            if (!CollectionUtils.isEmpty(uids)) {
                // 检查当前用户是否在特定列表
                String uid = AccountManager.getInstance().getUid2();
                if (!TextUtils.isEmpty(uid) && uids.contains(uid)) {
                    showEntrancePay(specUser.getName(), specUser.getIcon(), specUser.getPage_url());
                    return;
                }
            }
        }

        List<LivePay> entries = pay.getEntries();
        if (entries != null) {
            for (LivePay livePay : entries) {
                if (livePay == null) {
                    continue;
                }
                int entryStyle = livePay.getUser_type();
                if (buyEntranceNew) {
                    showEntrancePay(livePay.getName(), livePay.getIcon(), livePay.getPage_url());
                    return;
                }
                if (com.eltalix.yanxishe.modules.chat.UserTypeUtils.hasFlag(userType, entryStyle)) {
                    showEntrancePay(livePay.getName(), livePay.getIcon(), livePay.getPage_url());
                    return;
                }
            }
        }
        // 隐藏运营位
        showEntrancePay(null, null, null);
    }

    @Override
    public void onPageFinish() {
        if (!released) {
            releaseResources();
            released = true;
        }
        super.onPageFinish();
    }

    /**
     * Unbinds the foreground service and releases the room client. Subclasses can override this
     * and add their own cleanup.
     */
    protected void releaseResources() {
        releaseForegroudService();
        if (liveRoomImpl != null) {
            liveRoomImpl.release();
        }
    }

    @Override
    protected void onDestroy() {
        if (!released) {
            releaseResources();
            released = true;
        }
        if (liveData != null) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", getPageId());
            properties.put("element_name", "");
            ElementTrack.trackElementClick(liveData.fitLiveRoomBasicData(properties));
        }
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
        }

        if (materialViewHolder != null) {
            materialViewHolder.releasePlayer();
        }

        if (historyMessageList != null) {
            historyMessageList.release();
        }
        TextView view = findViewById(R.id.id_p2plive_system_announcement);
        if (view != null) {
            view.clearAnimation();
        }
        if (giftPopView != null) {
            giftPopView.clearAnimation();
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 输出调试日志
     */
    @Override
    public void onDebugLog(String message) {
        // Forwards client debug output to the debug log.
        EltaLixLog.logDebugFormat(TAG, message);
    }

    /**
     * The invite result is ignored in both success and failure.
     */
    private static class InviteJoinCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int code, EmptNetData emptNetData) {

        }

        @Override
        public void onFail(int code, Throwable e) {

        }
    }

    private class DiscussRoomJoinCallback extends NetCallback<DLUserState> {

        @Override
        public void onSuccess(int code, DLUserState userState) {
            String roomId = userState.getRoom_id();
            // 更新liveData
            if (liveData != null) {
                liveData.setDLChildRoomId(roomId);
                updateDiscussState(liveData);
            }

            if (TextUtils.isEmpty(roomId) || TextUtils.equals(roomId, "-2")) {
                EltaLixLog.recordWithTagDetail(String.valueOf(getLogCode()), getLogModule(), "", "" + roomId);
            } else {
                String source = "yanxishe:/" + getRouterPath() + "?sslive_id=" + getSsliveId();
                Router.getInstance().build("/trtcdiscuss/discuss/room")
                        .withString("room_id", roomId)
                        .withString("main_live_url", source)
                        .navigation(mContext);
                finish();
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            EltaLixLog.reportLegacy(1, getLogModule(), getLogCode(),
                    "", MessageFormat.format("", e == null ? "" : e.getMessage()), TAG);
        }
    }

    /**
     * Stores the room data and the admin whitelist first, then binds. Only an accepted room
     * creates the client, and only a client that initialised gets the listener and handler,
     * reveals the UI, runs the subclass hook and loads chat.
     */
    private class LiveDataCallback extends NetCallback<P2pLiveData> {

        @Override
        public void onSuccess(int i, P2pLiveData p2pLiveData) {
            liveData = p2pLiveData;
            // 设置白名单用户手机号
            AccountManager.getInstance().setWhitelist(p2pLiveData.getAdmin_phone_list());
            if (bindLiveData(liveData)) {
                liveRoomImpl = new MLVBLiveRoomImpl(BaseLiveRoomActivity.this, p2pLiveData);
                if (liveRoomImpl.initedSuccess) {
                    liveState = liveData.getLive_state();
                    liveRoomImpl.setListener(BaseLiveRoomActivity.this);
                    liveRoomImpl.setListenerHandler(mMainHandler);
                    rootLayout.setVisibility(View.VISIBLE);
                    //页面数据加载结束
                    onLiveDataLoaded(liveData);
                    updateDiscussState(liveData);
                    requestChatRoomInfo(getSsliveId());
                    NetWarnningHelper.showMobileDataWarning(BaseLiveRoomActivity.this);
                } else {
                    EltaLixLog.reportLegacy(1, getLogModule(),
                            getLogCode(), "", liveRoomImpl.initedLog, TAG);
                    showMsg("" + liveRoomImpl.initedLog);
                }
            }
        }

        @Override
        public void onFail(int code, Throwable e) {
            String exceptionString = e != null ? e.toString() : "NULL";
            EltaLixLog.reportLegacy(1, getLogModule(), getLogCode(),
                    "", exceptionString, TAG);
            String msg = "服务器开小差了";
            if (e instanceof ApiException) {
                ApiException ex = (ApiException) e;
                String message = ex.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    msg = message;
                }
            } else if (!NetworkUtils.isNetworkConnected()) {
                msg = "";
            }

            showErrorReloadDialog(msg);
        }
    }
}
