/*
 * Runs a discussion room screen. initData reads the user id and creates the API service, loadRoom
 * requests the room by mContextId and mShareId, and RoomCallback hands a success to onRoomLoaded.
 * That method stores the data and then either stops at the try_watch permission dialog or fills
 * the header, picks the seat holder, builds the status and bottom panels, enters the IM room and
 * starts two loop helpers. IM callbacks then feed the chat list, the status views and two log
 * lists, while clicks open dialogs or the rank page. onDestroy undoes the room setup only when
 * setup reached the IM step.
 */
package com.eltalix.yanxishe.modules.trtc.live;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.connect.HttpResult;
import com.eltalix.debug.Config;
import com.eltalix.template.tools.system.permission.RunTimePermission;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.p2plive.historymessage.HistoryMessageListView;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo;
import com.eltalix.yanxishe.modules.p2plive.live.weight.AnnouncementPopView;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.trtc.live.adapter.AnchorPostionAdapter;
import com.eltalix.yanxishe.modules.trtc.live.adapter.PkTeamsListViewHolder;
import com.eltalix.yanxishe.modules.trtc.live.adapter.RoomSeatManager;
import com.eltalix.yanxishe.modules.trtc.live.api.TRTCApiService;
import com.eltalix.yanxishe.modules.trtc.live.dialog.ProcessHistoryDialog;
import com.eltalix.yanxishe.modules.trtc.live.dialog.ProcessLogRecMsgDialog;
import com.eltalix.yanxishe.modules.trtc.live.dialog.QuitDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.FinishEvent;
import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessItem;
import com.eltalix.yanxishe.modules.trtc.live.entity.StatusText;
import com.eltalix.yanxishe.modules.trtc.live.entity.TrtcLiveData;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.ExitRoomReqeust;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.ITRTCRoomIMListener;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.LiveRoomMessageImpl;
import com.eltalix.yanxishe.modules.trtc.live.synchronizer.RoomStateSynchLoopHelper;
import com.eltalix.yanxishe.modules.trtc.live.utils.OnlineStateLoopHelper;
import com.eltalix.yanxishe.modules.trtc.live.vm.PresidentViewHolder;
import com.eltalix.yanxishe.modules.trtc.live.vm.ProcessStatusController;
import com.eltalix.yanxishe.modules.trtc.live.vm.RoomBottomPannelViewHoler;
import com.eltalix.yanxishe.modules.trtc.live.vm.RoomTopMixedMediaViewHodler;
import com.eltalix.yanxishe.modules.trtc.live.weight.PopGiftView;
import com.eltalix.yanxishe.modules.trtc.live.weight.RecodingPopView;
import com.eltalix.yanxishe.ugclive.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import account.AccountManager;
import app.common.CollectionUtils;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.live.message.MessageConverter;
import butterknife.Unbinder;
import callback.HttpCallback;
import callback.StateListener;
import io.reactivex.Flowable;
import router.Router;

/**
 * 讨论直播间 (v1): the room's data from the server, its IM group through LiveRoomMessageImpl, the chat list and
 * the message input.
 */
@Route(path = DiscussRoomActivity.ROUTER_PATH)
public class DiscussRoomActivity extends BaseTrtcActivity implements ITRTCRoomIMListener {

    public static final String ROUTER_PATH = "/ugclive/discuss/room";

    /**
     * Marked for ARouter injection under room_id. It is the room id in every request, the chat
     * target, the input cache key and the rel and course ids.
     */
    @Autowired(name = "room_id")
    public int mContextId;
    @Autowired(name = "share_id")
    public String mShareId;
    @Autowired(name = "page_from")
    public String mPage_From;
    /**
     * Only passed on to the rank page as DENY_SHARE.
     */
    @Autowired(name = "deny_share")
    public int denyShare;
    /**
     * Passed to the rank page and to the watch-duration model.
     */
    @Autowired(name = "sku_mode")
    public String skuMode;
    /**
     * Zero counts as no semester, and getCourseDurationModel then sends an empty string.
     */
    @Autowired(name = "semester_id")
    public int semesterId;

    /**
     * No view field is assigned in this class. setContentView creates the binding over the decor
     * view, and every read here happens after that.
     */
    TextView mTvRecMsgLogButton;
    TextView mTvHandleMsgLogButton;
    ConstraintLayout mConsBottom;
    ConstraintLayout mConsBody;
    ConstraintLayout mConsTop;
    RelativeLayout mRlPopularInfoLayout;
    WebImageView mWebImgRoomLogo;
    TextView mMtvTopic;
    TextView mTvPopularIndex;
    WebImageView mImgSubtitleMean;
    TextView mTvSubtitleDesc;
    RelativeLayout mRlSubtitleDesc;
    TextView mTvSubtitleActionDesc;
    LinearLayout mLlSubtitleContainer;
    ImageView mImgClose;
    ImageView mImgFile;
    ImageView mImgShare;
    TextView mTvDialogHandler;
    TextView mTvDialogHandler2;
    WebImageView mWebimgPayEntry;
    ImageView mImgGift;
    RecodingPopView mRecodingPopView;
    RoomTopMixedMediaViewHodler mRoomTopMediaViewHodler;
    ViewStub mViewStubTeamsLayout;
    ViewStub mViewStubPKTeamsLayout;
    HistoryMessageListView mRvChatroomList;
    PopGiftView mPopGiftView;
    AnnouncementPopView mAnnouncementPopView;

    public TRTCApiService mTrtcApiService;
    /**
     * Null until onRoomLoaded gets past try_watch. showMessageSendEditDialog, the send callback
     * and onDestroy treat that null as a room not set up.
     */
    public LiveRoomMessageImpl mLiveRoomMessage;
    /**
     * Compared through isAnchor to tell the anchor from other members, in the quit dialog and in
     * getLogCode.
     */
    public String mSelfUserId;
    /**
     * The seats: the room's seat list, or the PK teams' lists in a PK room.
     */
    public RoomSeatManager mRoomPlayersDao;

    /**
     * Null until the first successful load. It is set even when try_watch blocks the room, so the
     * rank, process and state code can still read it.
     */
    private TrtcLiveData mRoomData;
    private RoomBottomPannelViewHoler mBottomPannel;
    /**
     * Both log lists grow for the whole session and are never trimmed. The dialogs get copies, so
     * later entries don't change a list already on screen.
     */
    private final List<ProcessItem> recMsgLogs = new ArrayList<>();
    private final List<ProcessItem> handleLogs = new ArrayList<>();
    private ProcessStatusController mProcessStatus;
    private OnlineStateLoopHelper mOnlineLoop;
    private RoomStateSynchLoopHelper mMessageSeqLoop;
    private Unbinder unbinder;
    /**
     * Created the first time chat opens and then reused, so its callback is set only once.
     */
    private CommentEditDialog messageEditDialog;

    @Override
    protected int getSceneTag() {
        return 185843;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.trtc_activity_discuss_room);
        // The binding is built over the decor view, so it has to follow the layout inflation above
        // or it would find no views.
        unbinder = new DiscussRoomActivity_ViewBinding(this, getWindow().getDecorView());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The user id and the service are set before loadRoom, which needs mTrtcApiService for its
        // request.
        super.initData(savedInstanceState);
        mSelfUserId = AccountManager.getInstance().getUid2();
        mTrtcApiService = HttpRestManager.getInstance().createService(TRTCApiService.class);
        loadRoom();
    }

    private void loadRoom() {
        Flowable<HttpResult<TrtcLiveData>> request = mTrtcApiService.getTrtcRoom(mContextId, mShareId);
        HttpResultMerger.subscribeWithFlagAndCallback(request, new RoomCallback().bindLifeCycle(this), false);
    }

    /**
     * A failure only shows a toast. Nothing is built, mLiveRoomMessage stays null, and onDestroy
     * skips the room teardown.
     */
    private class RoomCallback extends HttpCallback<TrtcLiveData> {
        @Override
        public void onSuccess(int code, TrtcLiveData data) {
            onRoomLoaded(data);
        }

        @Override
        public void onFail(int code, Throwable e) {
            // A null error falls back to a fixed text instead of the error's message.
            ToastUtils.showShort(e == null ? "房间信息获取失败" : e.getMessage());
        }
    }

    private void onRoomLoaded(TrtcLiveData data) {
        // Stored before the try_watch check, so a blocked room still keeps its data.
        mRoomData = data;
        // try_watch: the user may not watch this room yet; the blocking dialog's every way out leaves the room.
        if (data.getTry_watch() != null) {
            showPermissionDialog(mContextId, data.getTry_watch());
            // Nothing below runs: no seats, no status controller, no IM and no loops. The null
            // mLiveRoomMessage keeps chat and teardown off.
            return;
        }
        mMtvTopic.setText(data.getTopic_title());
        mTvPopularIndex.setText(data.getHot());
        mImgGift.setVisibility(data.isShowGift() ? android.view.View.VISIBLE : android.view.View.GONE);
        // The two log buttons appear only on developer devices; the lists fill either way.
        mTvRecMsgLogButton.setVisibility(Config.IS_DEV_DEVICE ? android.view.View.VISIBLE : android.view.View.GONE);
        mTvHandleMsgLogButton.setVisibility(Config.IS_DEV_DEVICE ? android.view.View.VISIBLE : android.view.View.GONE);

        // The president block stays hidden unless the room has a president.
        if (data.isHasPresident()) {
            android.view.View presidentView = findViewById(R.id.fl_president);
            presidentView.setVisibility(android.view.View.VISIBLE);
            new PresidentViewHolder(presidentView).setData(data.getPresenter());
        }
        // Each branch inflates just one ViewStub: PK rooms get the teams, other rooms the anchor
        // seats. A ViewStub can inflate only once, and both holders end up behind the same
        // RoomSeatManager field.
        if (data.isRoomPkMode()) {
            PkTeamsListViewHolder teams = new PkTeamsListViewHolder(this, data.getTeams(), 0, false, false);
            teams.bindRootView(mViewStubPKTeamsLayout.inflate());
            mRoomPlayersDao = teams;
        } else {
            AnchorPostionAdapter seats = new AnchorPostionAdapter(this, R.layout.trtc_pk_anchor_position, data.getPlayers(), 0, false, false);
            seats.bindRootView(mViewStubTeamsLayout.inflate());
            mRoomPlayersDao = seats;
        }
        // The status controller and panels are built before the IM room is entered, because
        // onStatusLongTextUpdate and onStatusShortTextUpdate call mProcessStatus without a null
        // check.
        mProcessStatus = new ProcessStatusController(mConsBody);
        mBottomPannel = new RoomBottomPannelViewHoler(mConsBottom);
        mBottomPannel.setHandler(mMainHandler);

        mLiveRoomMessage = new LiveRoomMessageImpl(this, data);
        // The API service and the main handler are handed over before enterEltaLixRoom, the step
        // that joins the IM group.
        mLiveRoomMessage.setTrtcApiService(mTrtcApiService);
        mLiveRoomMessage.setHandler(mMainHandler);
        mLiveRoomMessage.setMessageEnabled(true);
        mLiveRoomMessage.enterEltaLixRoom();

        // Both loops start after the IM room is entered. onDestroy stops them under the same
        // mLiveRoomMessage check.
        mOnlineLoop = new OnlineStateLoopHelper(this);
        mOnlineLoop.startOnlineLoop();
        mMessageSeqLoop = new RoomStateSynchLoopHelper(this);
        mMessageSeqLoop.startOnlineLoop();
    }

    /**
     * The chat input: what is sent goes to the room's IM group and into the list.
     */
    public void showMessageSendEditDialog() {
        // Chat opens only once the room setup has reached the IM step.
        if (mLiveRoomMessage == null) {
            return;
        }
        if (messageEditDialog == null) {
            messageEditDialog = new CommentEditDialog();
            messageEditDialog.setCallback(new MessageEditCallback());
        }
        // Set on every show; for room 42 the key is discuss_room_42. This callback keeps no text
        // for that key, since getEditCache returns null and onSaveInputCache does nothing.
        messageEditDialog.setTarget(mContextId, "discuss_room_" + mContextId);
        messageEditDialog.show(mFragmentManager, "CommentEditDialog");
    }

    private class MessageEditCallback implements CommentEditDialog.EditDialogCallback {

        @Override
        public void onSendContent(int targetId, String rawContent) {
            // Empty text, or a room without IM, is ignored and the dialog stays open.
            if (TextUtils.isEmpty(rawContent) || mLiveRoomMessage == null) {
                return;
            }
            // The returned message is converted and added to the list here, so the sender sees it
            // at once.
            EltaLixMessageBasic message = mLiveRoomMessage.sendRoomTextMsg(rawContent, null, Collections.emptyList(), null);
            mRvChatroomList.addMessage(MessageConverter.convertToUiMessage(message), true);
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state, where a plain dismiss would throw.
            messageEditDialog.clearCacheKey();
            messageEditDialog.dismissAllowingStateLoss();
        }

        @Override
        public String getEditHint(int targetId) {
            return getString(R.string.trtc_discuss_input_hint);
        }

        @Override
        public void onFinalChangeText(int targetId, String cacheKey, String rawContent) {
        }

        @Override
        public String getEditCache(int targetId, String cacheKey) {
            return null;
        }

        @Override
        public void onSaveInputCache(int targetId, String cacheKey, String inputCache) {
        }
    }

    /**
     * Asks for the camera; the listener starts on a grant and stops on a refusal.
     */
    public void doRequestCamraPermisson(StateListener listener) {
        RunTimePermission.INSTANCE
                .forActivity(this)
                .permissions(Manifest.permission.CAMERA)
                .request((allGranted, grantedList, deniedList) -> {
                    // Only the camera is requested, so allGranted means the camera was granted.
                    if (allGranted) {
                        listener.onStart();
                    } else {
                        listener.onStop();
                    }
                    // The request callback is a Kotlin function that returns Unit, so Java has to
                    // return Unit.INSTANCE.
                    return kotlin.Unit.INSTANCE;
                });
    }

    // The room's IM callbacks (LiveRoomMessageImpl calls them by name on the main thread, by reflection: they are public).

    public void onRecvChatInitMsgData(ChatRoomInfo chatRoomInfo) {
        // Replaces the whole chat list with the room's initial messages rather than appending to
        // it.
        mRvChatroomList.setNewData(MessageConverter.convertToUiMessageList(chatRoomInfo.getMessage_list()));
    }

    public void onStatusLongTextUpdate(StatusText statusText) {
        // Relies on mProcessStatus, which exists only once onRoomLoaded has run past try_watch.
        mProcessStatus.showStatus(statusText);
    }

    public void onStatusShortTextUpdate(StatusText statusText) {
        mProcessStatus.showShortDesc(statusText);
    }

    public void onShowToast(String tips) {
        ToastUtils.showShort(tips);
    }

    public void onEltaLixRoomImError(String errorTag, String errorInfo) {
        ToastUtils.showShort(errorInfo);
    }

    public void onEltaLixRoomApiError(String errorTag, String errorInfo) {
        ToastUtils.showShort(errorInfo);
    }

    @Override
    public void onUpdateRoomState(int state) {
        // A state that arrives before the room loads is dropped. A stored state is what the
        // process history dialog opens with.
        if (mRoomData != null) {
            mRoomData.setState(state);
        }
    }

    @Override
    public void onShowRecMsgLog(ProcessItem processItem) {
        recMsgLogs.add(processItem);
    }

    @Override
    public void onShowHandleLog(ProcessItem processItem) {
        handleLogs.add(processItem);
    }

    // Clicks (bound in DiscussRoomActivity_ViewBinding).

    void onRecMsgLogClick() {
        // Both log dialogs share one tag and differ only in their list and title.
        ProcessLogRecMsgDialog.newInstance(new ArrayList<>(recMsgLogs), getString(R.string.trtc_discuss_rec_msg_log))
                .show(mFragmentManager, "ProcessLogRecMsgDialog");
    }

    void onRecMsgHandleLogClick() {
        ProcessLogRecMsgDialog.newInstance(new ArrayList<>(handleLogs), getString(R.string.trtc_discuss_handle_log))
                .show(mFragmentManager, "ProcessLogRecMsgDialog");
    }

    /**
     * The ranking of a finished discussion: its finish event carries the list the rank page shows.
     */
    void onLivePopularClick() {
        FinishEvent finishEvent = mRoomData == null ? null : mRoomData.getFinish_event();
        // Does nothing, without a message, when the data isn't loaded, there is no finish event or
        // the rank list is empty.
        if (finishEvent == null || CollectionUtils.isEmpty(finishEvent.getRank_list())) {
            return;
        }
        Router.getInstance().build(RankListActivity.ROUTER_PATH)
                .withInt(RankListActivity.ROOM_ID, mContextId)
                .withSerializable(RankListActivity.RANK_LIST, new ArrayList<>(finishEvent.getRank_list()))
                .withSerializable(RankListActivity.RANK_BOTTOM, finishEvent.getBottom())
                .withInt(RankListActivity.DURATION, finishEvent.getDuration())
                .withString(RankListActivity.SHARE_PAGE_URL, finishEvent.getRank_list_share_page_url())
                .withInt(RankListActivity.DENY_SHARE, denyShare)
                .withString(RankListActivity.SKU_MODE, skuMode)
                .navigation(this);
    }

    void onRoomCloseClick() {
        // Before the room loads, the user counts as not the anchor.
        boolean isAnchor = mRoomData != null && mRoomData.isAnchor(mSelfUserId);
        QuitDialog.newInstance(mContextId, isAnchor).show(mFragmentManager, "QuitDialog");
    }

    void onMImgFileClicked() {
    }

    void onMImgShareClicked() {
    }

    void onMImgGiftClicked() {
        showGiftDialog(true);
    }

    void onMTvProcessDescClicked() {
        // Needs loaded data for the current state; otherwise the tap is ignored.
        if (mRoomData != null) {
            ProcessHistoryDialog.newInstance(mContextId, mRoomData.getState()).show(mFragmentManager, "ProcessHistoryDialog");
        }
    }

    @Override
    protected void onDestroy() {
        // A set mLiveRoomMessage means onRoomLoaded also built the status controller and both
        // loops, so none of them is null here. They stop before the IM exit, and the server is
        // told last.
        if (mLiveRoomMessage != null) {
            mProcessStatus.cancelSubscriptions();
            mOnlineLoop.stopOnlineLoop();
            mMessageSeqLoop.stopOnlineLoop();
            mLiveRoomMessage.exitEltaLixRoom();
            // Sent without a callback, so its result is never seen.
            HttpResultMerger.subscribeWithFlag(mTrtcApiService.exitRoom(new ExitRoomReqeust(mContextId)), false);
        }
        // Unbinding and super.onDestroy run whether or not the room was ever set up.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    // BaseLiveActivity: gifts and watch time.

    @Override
    protected long getMaxWatchTime() {
        // Puts no practical cap on watch time, which matches the empty onWatchDurationReached.
        return Long.MAX_VALUE;
    }

    @Override
    protected int getRelType() {
        return EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS;
    }

    @Override
    protected long getRelId() {
        return mContextId;
    }

    @Override
    protected String getCourseId() {
        return String.valueOf(mContextId);
    }

    @Override
    protected String getLogModule() {
        return "discuss_room";
    }

    @Override
    protected int getLogCode() {
        // Returns 0 for the anchor and 1 for anyone else, including before the room loads.
        return mRoomData != null && mRoomData.isAnchor(mSelfUserId) ? 0 : 1;
    }

    @Override
    protected CourseDurationModel getCourseDurationModel() {
        // The room id doubles as the course id, so room 42 gives "42"; the second argument is left
        // empty.
        CourseDurationModel model = new CourseDurationModel(String.valueOf(mContextId), "", getRouterPath(), CourseDurationModel.STUDY_TYPE_VIDEO);
        model.setVideoType(CourseDurationModel.VIDEO_TYPE_DISCUSS_LIVE_WATCH);
        model.setSkuMode(skuMode);
        // Semester 7 gives "7", and 0 gives an empty string.
        model.setSemesterId(semesterId != 0 ? String.valueOf(semesterId) : "");
        return model;
    }

    @Override
    protected void onWatchDurationReached() {
    }

    @Override
    protected boolean isPlaybackPaused() {
        // Counts as paused until the room loads, and whenever the room is not running.
        return mRoomData == null || !mRoomData.isRoomRunning();
    }

    // BaseTrtcActivity: the RTC room.

    @Override
    protected void onHandleMessage(Message message) {
    }

    @Override
    protected void onDelayedTask() {
    }

    @Override
    protected void onEnterRoomSuccess() {
    }

    @Override
    protected void onNetworkPoor(String userId, int type) {
    }

    @Override
    protected void onUserVideoChanged(String userId, boolean available) {
    }

    @Override
    protected void onUserAudioChanged(String userId, boolean available) {
    }

    @Override
    protected void onVolumeChanged(int volume) {
    }

    @Override
    protected void onAudioEffectFinished2(int effectId, boolean success) {
    }

    @Override
    protected void onAudioPushChanged(boolean pushing) {
    }

    @Override
    protected void onError3(String errorType, String msg) {
        // The only TRTC callback here that acts: it shows the message as a toast and ignores
        // errorType.
        ToastUtils.showShort(msg);
    }

    @Override
    protected void prepareLocalVideo() {
    }
}
