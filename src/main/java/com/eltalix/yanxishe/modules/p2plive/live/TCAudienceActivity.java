/*
 * Runs the audience side of a live room: it plays the host's stream, lets the viewer request and
 * hold a mic link with the host, and reacts to control messages from the room. Loading the live
 * data starts the heartbeat poller and enters the room. Stream begin starts the media thread and a
 * 3-second online-status report, and stream end, stream error and room exit stop both. The flags
 * pausedByStream, roomEntered and resumePending decide how a stream error is handled: as a host
 * pause, a retryable failure or a terminal error. They also decide whether a later host push
 * message resumes play. The mic link moves the button through status 1 (can request), 2 (request
 * sent) and 3 (linked), and the stop paths go through stopLinkmicAndPreview.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.widget.XHDPageLoadingView;
import com.eltalix.yanxishe.dialog.BaseBottomSheetDialog;
import com.eltalix.yanxishe.modules.course.mediaplay.base.MediaThread;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentDialogDefaults;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentRoomSender;
import com.eltalix.yanxishe.modules.p2plive.live.common.MoreMenuForAudienceDialog;
import com.eltalix.yanxishe.modules.p2plive.live.entity.AuthorityData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.P2pLiveData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageC2CLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControKickoutUserFromDiscRoom;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlDisRoomPushIn;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlMedia;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.JoinDiscSwitch;
import com.eltalix.yanxishe.modules.p2plive.live.liveroom.IMLVBLiveRoomListener;
import com.eltalix.yanxishe.modules.p2plive.live.liveroom.MLVBLiveRoomImpl;
import com.eltalix.yanxishe.modules.p2plive.live.liveroom.StreamMixCompleteEvent;
import com.eltalix.yanxishe.modules.p2plive.live.weight.LinkmicButton;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageShowMarketingAct;
import com.eltalix.yanxishe.ugclive.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.common.NetworkUtils;
import app.common.PreferenceUtils;
import app.common.ScreenUtils;
import app.common.TimeUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.heartbeat.HeartbeatPoller;
import app.http.HttpResultMerger;
import app.live.loop.CurrentQuestionReporter;
import app.live.message.MessageConverter;
import app.live.util.PermissionHelper;
import app.liveshare.LiveShareHelper;
import account.AccountManager;
import discuss.room.DiscussRoomCallbacks;
import callback.NetCallback;
import com.eltalix.yanxishe.modules.p2plive.live.weight.listen.OnCameraSwitchChangedListener;

@Route(path = TCAudienceActivity.ROUTER_PATH)
public class TCAudienceActivity extends BaseLiveRoomActivity implements
        BaseBottomSheetDialog.ResultListener {
    /**
     * ARouter registers this screen under this route path, and getPageId also reports it.
     */
    public static final String ROUTER_PATH = "/ugclive/sslive/liveroom/audience";

    public static final String SEMESTER_ID = "semester_id";


    /**
     * Room id taken from the "sslive_id" extra. It keys the heartbeat poller, the online reports,
     * the guide preference and the log module name.
     */
    @Autowired(name = "sslive_id")
    public long mSSLiveId;

    @Autowired(name = "entrance")
    public String mEntrance;

    @Autowired(name = "semester_id")
    public int semesterId;

    @Autowired(name = SKU_MODE)
    public String skuMode;

    public static final String SKU_MODE = "sku_mode";

    @Autowired(name = "page_from")
    public String mPage_From;

    /**
     * Created in bindData. It is started when the stream begins and stopped on stream end, on any
     * stream error, on room exit and when the host ends the live.
     */
    protected MediaThread mediaThread;

    /**
     * Subscription for the 3-second online-status report. notifyOnlineLooperStart replaces it and
     * notifyOnlineLooperStop disposes it.
     */
    Disposable onlineLooperDisposable = null;

    /**
     * Created and started only when live data loads, so releaseResources checks it for null before
     * stopping it.
     */
    private HeartbeatPoller chatRoomManager;


    @Override
    public void onProgressTimeCallBack() {
        super.onProgressTimeCallBack();
    }


    /**
     * 主播推流暂停标记
     */
    boolean pausedByStream;

    /**
     * Only records the host pause. While pausedByStream is set and the network is connected, the
     * next stream error becomes a paused screen instead of an error. Status 3 means the viewer is
     * linked, so the viewer is warned that the link may fail.
     */
    @Override
    public void onRecMainStreamPause() {
        EltaLixLog.reportError(TAG,"直播状态","直播流暂停");
        pausedByStream = true;
        if (3 == linkmicButton.status){
            showMsgLong("您的连麦可能出现异常，若无响应，请关闭重试");
            EltaLixLog.reportLegacy(1, getLogModule(), 1,"收到主播暂停直播消息","主播流暂停,可能连麦会出现异常", TAG);
        } else{
            EltaLixLog.reportLegacy(1, getLogModule(), 1,"收到主播暂停直播消息","主播流暂停", TAG);
        }
    }

    /**
     * Set by enterRoom right after the call, before the async callback, and by a successful
     * resumeFromPause. pausePlayback and exitRoomAndStop clear it. It stops the room from being
     * entered twice and lets exitRoomAndStop skip when no room is held.
     */
    private boolean roomEntered = false;

    /**
     * Set by pausePlayback. A later host push message resumes play only while it is true. It is
     * cleared when resumeFromPause succeeds, when enterRoom runs and when the room is exited.
     */
    private boolean resumePending = false;

    /**
     * 主播恢复推流
     * 暂停后恢复播放
     */
    @Override
    public void onRecMainStreamPush() {
        EltaLixLog.reportError(TAG,"直播状态","直播开始推送");
        // Play resumes only after pausePlayback has marked it pending; otherwise the message is
        // only logged.
        if (resumePending) {
            EltaLixLog.reportLegacy(1, getLogModule(), 1,"收到主播恢复直播消息","0", TAG);
            resumeFromPause();
            showMsg("主播回来了，精彩继续");
        } else{
            EltaLixLog.reportLegacy(1, getLogModule(), 1,"收到主播恢复直播消息","0", TAG);
        }
        //清楚pausebystream
        pausedByStream = false;
    }


    @Override
    public void onRecMainStreamPauseDlroom() {

    }

    /**
     * Stops the link with the kick-out flag, leaves the room, then shows the finish dialog and
     * stops the media thread and the online report.
     */
    @Override
    public void onRecMainStreamEnd() {
        EltaLixLog.reportLegacy(1, getLogModule(), 1,"收到直播结束消息","0", TAG);
        //清楚pausebystream
        pausedByStream = false;

        stopLinkmicAndPreview(false, true);
        exitRoomAndStop();
        showFinishDialog();
        mediaThread.stop();
        notifyOnlineLooperStop();
    }



    /**
     * When the free watching time runs out, the room is left before the try-watch dialog appears,
     * so play stops behind the dialog.
     */
    @Override
    protected void onWatchDurationReached() {
        exitRoomAndStop();
        showAuthorDialog();
    }

    @Override
    protected String getEntrance() {
        return mEntrance;
    }


    @Override
    protected void initView() {
        super.initView();
        backgroundImage.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.VISIBLE);
        praiseView.setVisibility(View.VISIBLE);
    }

    /**
     * A relaunch with a different sslive_id replaces this screen by finishing and restarting with
     * the new intent. A missing id reads as 0, so a Bundle without the extra also restarts the
     * screen unless the current id is 0. The same id does nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        //确保是一个房间
        if (null != bundle){
            long lastId = bundle.getLong("sslive_id");
            if (lastId != mSSLiveId) {
                EltaLixLog.reportLegacy(1, getLogModule(), 1, "重复进入房间" , "老房间ID:" + mSSLiveId + " 新房间ID:" + lastId, TAG);
                finish();
                startActivity(intent);
            }
        }
    }

    /**
     * Runs once live data is available. It starts the heartbeat poller for this room, sets camera
     * switching from the PPT flag and enters the room. It then shows the free-trial minutes when
     * isPlaybackPaused() returns false, and may show the discuss guide.
     */
    @Override
    protected void onLiveDataLoaded(P2pLiveData data) {
        //noinspection ConstantConditions
        chatRoomManager = new HeartbeatPoller(this, mMainHandler, EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE, String.valueOf(mSSLiveId));
        chatRoomManager.start();


        materialButton.setVisibility(View.GONE);
        praiseView.setVisibility(View.VISIBLE);

        //根据是否为PPT直播设置摄像头切换
        if (data.isPptLive()) {
            linkmicVideo.setCameraSwitchEnable(true);
        } else {
            linkmicVideo.setCameraSwitchEnable(false);
        }

        enterRoom();

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!isPlaybackPaused()) {
            // The duration is shown as minutes: a value of 5 gives a toast for 5 free minutes, and
            // 0 or less shows nothing.
            int i = liveData.getFreeTimeDuration();
            if (i > 0) {
                ToastUtils.showShortStatus("你可以免费试看" + i + "分钟", ToastUtils.ToastStatus.WARNING);
            }
        }

        if (liveData.shouldShowDLRoomGuide()) {
            // The key combines the user id and the room id, so the guide appears once per user per
            // room. The flag is saved at once, even though the popup is posted 500 ms later.
            String key = MessageFormat.format("join_dicuss_guide_{0}_{1}", currentUserId, getSsliveId());
            boolean has = PreferenceUtils.getBooleanOrDefault(key,false);
            if (!has) {
                mMainHandler.postDelayed(()-> showGuidePopup(), 500);
                PreferenceUtils.putBoolean2(key,true);
            }

        }
    }

    private void showGuidePopup() {
        showJoinDiscussGuide(menuButton);
    }

    @Override
    public void onLivingPptStreamChanged(int loadingProgress) {

    }


    @Override
    public void onLivingStreamLoading() {
        videoStatusLayout.showLoadingState();
    }

    /**
     * A successful begin clears the retry count built up in onLivingStreamError, then starts the
     * online report and the media thread.
     */
    @Override
    public void onLivingStreamBegin() {
        //重置重试次数
        playRetryCount = 0;
        EltaLixLog.reportLegacyAlt(getLogModule(),1,"直播开始播放",getNetworkInfo(), TAG);
        videoStatusLayout.showIdleState();
        notifyOnlineLooperStart();
        mediaThread.start(this);
    }

    @Override
    public void onLivingStreamEnd(int i, Bundle bundle) {
        videoStatusLayout.showEndedState();
        mediaThread.stop();
        notifyOnlineLooperStop();
    }

    @Override
    public void onLivingStreamResolutionChange(int width, int height) {

    }

    //播放进行重试,设置次数
    int playRetryCount = 0;
    /**
     * Delay in ms before each scheduled retryPlayback call.
     */
    int retryIntervalMs = 1000;
    /**
     * Once playRetryCount reaches this value, errors still retry, but they show the long advice to
     * re-enter the room instead of the reconnect message.
     */
    int maxPlayRetryCount = 5;

    /**
     * Branches are checked in order, each requiring network up for the first three. pausedByStream
     * turns the error into a paused screen, and so does liveState 4. Reason -2301 schedules a
     * retry. Everything else is terminal and shows an error. Every branch ends by stopping the
     * media thread and the online report, which onLivingStreamBegin starts again.
     */
    @Override
    public void onLivingStreamError(int reason, final String msg) {
        //发生错误分类处理
        if (pausedByStream && NetworkUtils.isNetworkConnected()) {
            playRetryCount = 0;
            EltaLixLog.reportLegacy(1, getLogModule(), 1,"播放转为暂停","[1，"+reason+"]"+msg, TAG);
            pausePlayback();
            // 直播暂停
            liveState = 1;
            pausedByStream = false;
        } else if (4 == liveState && NetworkUtils.isNetworkConnected()) {
            playRetryCount = 0;
            EltaLixLog.reportLegacy(1, getLogModule(), 1,"播放转为暂停","[2，"+reason+"]"+msg, TAG);
            pausePlayback();
            // 直播暂停
            liveData.setLive_state(1);
            pausedByStream = false;
        } else if (reason == -2301 && NetworkUtils.isNetworkConnected()) {
            // With the limit of 5, suppose five retries returned true but the stream failed again
            // each time. playRetryCount is then 5, so the sixth error shows the long message and
            // still schedules a retry.
            if (playRetryCount < maxPlayRetryCount) {
                showMsg("网络出问题了，正在尝试自动重连，请您稍等!");
            } else {
                showMsgLong("多次重试后无法播放，强烈建议您重新进入直播间!");
            }
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only a true result from retryPlayback raises the count. A false result
                    // resets the count and shows a terminal error, falling back to a text carrying
                    // the reason code when msg is empty.
                    if (retryPlayback()) {
                        playRetryCount++;
                        EltaLixLog.reportLegacy(1, getLogModule(), 1,"播放失败继续重试","[5，"+reason+"]"+msg, TAG);
                    } else {
                        playRetryCount =0;
                        EltaLixLog.reportLegacy(1, getLogModule(), 1,"播放失败","[6，"+reason+"]"+msg, TAG);
                        showError(-3, TextUtils.isEmpty(msg) ? "直播观看异常，请退出重试【" + reason + "】" : msg);
                    }
                }
            }, retryIntervalMs);
        } else {
            playRetryCount = 0;
            videoStatusLayout.showIdleState();
            if (-7 == reason){
                //账号在其他终端登录
                EltaLixLog.reportLegacy(1, getLogModule(), 1,"播放失败","[3，"+reason+"]"+msg, TAG);
                ToastUtils.showLongStatus("你的账号已经在其他终端登录,已强制下线",ToastUtils.ToastStatus.WARNING);
            } else {
                // Without network the shown text is replaced by a connectivity message, whatever
                // the player reported. An empty text falls back to one carrying the reason code.
                String showMsg = msg;
                if (!NetworkUtils.isNetworkConnected()) {
                    showMsg = "网络断开，请检查您的网络链接";
                }
                EltaLixLog.reportLegacy(1, getLogModule(), 1,"播放失败","[4，"+reason+"]"+showMsg, TAG);
                showError(-2, TextUtils.isEmpty(showMsg) ? "直播观看异常，请退出重试【" + reason + "】" : showMsg);
            }
        }

        mediaThread.stop();
        notifyOnlineLooperStop();
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The stream and exit callbacks call mediaThread without null checks, so they rely on this
        // having run.
        mediaThread = new MediaThread();
    }

    @Override
    protected void bindListener() {
        super.bindListener();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Whitelisted accounts get a dialog that asks liveRoomImpl to redo or cancel the stream
        // mix. The listener returns false, so the long press is not reported as consumed.
        closeButton.setOnLongClickListener(new View.OnLongClickListener() {

            private void disableMixStream(MaterialDialog materialDialog, DialogAction dialogAction) {
                if (null != liveRoomImpl){
                    liveRoomImpl.resetMixStreamFromDeveloper(false);
                }
            }

            private void enableMixStream(MaterialDialog materialDialog, DialogAction dialogAction) {
                if (null != liveRoomImpl){
                    liveRoomImpl.resetMixStreamFromDeveloper(true);
                }
            }

            @Override
            public boolean onLongClick(View v) {
                //只针对白名单用户使用
                if (AccountManager.getInstance().isWhitelisted()) {
                    new MaterialDialog.Builder(mContext)
                            .title("一键修复")
                            .content("一次确认:帮助主播重新处理连麦操作，慎重!!!")
                            .positiveText("重新混流")
                            .negativeText("重新取消混流")
                            .onPositive((dialog, which) ->  enableMixStream(dialog, which))
                            .onNegative((dialog, which) ->  disableMixStream(dialog, which))
                            .show();
                }

                return false;
            }
        });
        // Clicks act on the button status. Status 1 asks for a link after a 20-second throttle, 2
        // withdraws the pending request, and 3 ends the current link and removes this user from
        // the PPT controllers.
        linkmicButton.setLinkmicClickListener(new LinkmicButton.LinkmicClickListener() {
            @Override
            public void onLinkmicClick(int status) {
                // Linking is refused with the trial-viewer message while isPlaybackPaused()
                // returns false.
                if (!isPlaybackPaused()) {
                    showMsg("试看用户没有此权限");
                    return;
                }

                if (1 == status) {
                    long currentTime = System.currentTimeMillis();
                    // For example, a request recorded at 0 ms blocks clicks until 20000 ms: a
                    // click at 15000 ms is rejected, and one at 20000 ms opens the dialog. The
                    // time is stored only when startLinkMic returns true.
                    if (currentTime < lastLinkmicRequestTime + 20000) {
                        showMsg("操作过于频繁，请稍后再试");
                    } else {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);

                        // Hosts choose between a normal and a forced request. Other viewers can
                        // only confirm a normal one, and cancelling their dialog sends nothing.
                        if (liveData.isHoster(currentUserId)) {
                            builder
                                    .content("选择连麦方式")
                                    .positiveText("置顶连麦")
                                    .negativeText("强制连麦")
                                    .onPositive((dialog, which) -> requestNormalLinkmic(currentTime, dialog, which))
                                    .onNegative((dialog, which) -> requestForceLinkmic(currentTime, dialog, which))
                                    .show();
                        } else {
                            builder
                                    .content("向主播发起连麦请求")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> requestAudienceLinkmic(currentTime, dialog, which))
                                    .show();
                        }
                    }
                } else if (2 == status) {
                    EltaLixLog.reportLegacy(1, getLogModule(), 1,"取消连麦申请",getNetworkInfo(),TAG);
                    cancelJoinAnchorRequest();
                } else if (3 == status) {
                    EltaLixLog.reportLegacy(1, getLogModule(), 1,"断开与主播的连麦",getNetworkInfo(),TAG);
                    stopLinkmic(false);
                    updatePptLayout();
                    updateControllerUsers(false);
                }
            }

            private void requestAudienceLinkmic(long currentTime, MaterialDialog dialog, DialogAction which) {
                if (startLinkMic(false)) {
                    EltaLixLog.reportLegacyAlt(getLogModule(),1,"观众连麦申请",getNetworkInfo(), TAG);
                    lastLinkmicRequestTime = currentTime;
                }
            }

            private void requestForceLinkmic(long currentTime, MaterialDialog dialog, DialogAction which) {
                if (startLinkMic(true)) {
                    EltaLixLog.reportLegacyAlt(getLogModule(),1,"主持人强制连麦申请",getNetworkInfo(), TAG);
                    lastLinkmicRequestTime = currentTime;
                }
            }

            private void requestNormalLinkmic(long currentTime, MaterialDialog dialog, DialogAction which) {
                if (startLinkMic(false)) {
                    EltaLixLog.reportLegacyAlt(getLogModule(),1,"主持人普通连麦申请",getNetworkInfo(), TAG);
                    lastLinkmicRequestTime = currentTime;
                }
            }
        });
        //白名单用户提示混流结果
        if (AccountManager.getInstance().isWhitelisted()){
            // Whitelisted accounts see a toast for each mix add or clear result, and events with
            // any other direction are ignored. The subscription is tied to this activity through
            // bindComponent.
            RxBus.getInstance().observeEvents(StreamMixCompleteEvent.class).subscribe(new EventReceiver<StreamMixCompleteEvent>() {

                @Override
                public void onReceive(final StreamMixCompleteEvent event) {
                    //混流结果监听
                    if (StreamMixCompleteEvent.DIRECTION_ADD == event.getDirection()){
                        if (event.isMixStreamSuccess()) {
                            ToastUtils.showLong("混流成功");
                        } else {
                            ToastUtils.showLong("混流失败:" + event.getReason());
                        }
                    } else if (StreamMixCompleteEvent.DIRECTION_CLEAR == event.getDirection()){
                        if (event.isMixStreamSuccess()) {
                            ToastUtils.showLong("取消混流成功");
                        } else {
                            ToastUtils.showLong("取消混流失败:" + event.getReason());
                        }
                    }
                }
            }.bindComponent(this));
        }
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu receives the discuss, wish and share flags, and the user's choice
                // returns through onResultConfirm.
                MoreMenuForAudienceDialog.showDialog(mFragmentManager,
                        liveData.isDiscussLearn(),liveData.isUserWishJoinDiscuss(),liveData.isCanShare(),TCAudienceActivity.this);
                trackElementClick();
            }
        });

        // Closing the camera in the link view shields the pushed video, and opening it lifts the
        // shield.
        linkmicVideo.setCameraSwitchChangedListener(new OnCameraSwitchChangedListener() {

            @Override
            public void onCameraSwitchChanged(boolean open) {
                if (null != liveRoomImpl){
                    liveRoomImpl.setPushStreamShieldVideo(!open, "video_pause_reason_canmera_close");
                }
            }
        });

    }

    // Start linkmic
    private long lastLinkmicRequestTime;

    /**
     * Resets the button to 1 and tells the room that the join request is withdrawn.
     */
    private void cancelJoinAnchorRequest() {
        linkmicButton.setStatus(1);
        liveRoomImpl.notifyJoinAnchorReuqestCancle();
    }

    /**
     * Called after the host accepts: shows and resets the link view, starts the local preview into
     * it, then joins the host. On failure the link is stopped with force, so the preview is torn
     * down whatever the button status. On success the button goes to 3, the video is aligned and
     * the user is added as a PPT controller.
     */
    private void startJoinAnchor() {
        if (null == linkmicVideo){
            return;
        }
        linkmicVideo.setVisibility(View.VISIBLE);
        // 开启本地预览
        linkmicVideo.reset();
        liveRoomImpl.startLocalPreview(true, linkmicVideo.getTXCloudVideoView());
        // 开始连麦
        liveRoomImpl.joinAnchor(new IMLVBLiveRoomListener.JoinAnchorCallback() {
            @Override
            public void onError(int code, String msg) {
                EltaLixLog.reportLegacy(1, getLogModule(), 1,"观众连麦发起失败","描述:[" + code + "]" + msg, TAG);
                stopLinkmic(true);
                updatePptLayout();
                updateControllerUsers(false);
                linkmicButton.setStatus(1);
                ToastUtils.showLongStatus("连麦失败,请稍后重试:" + msg, ToastUtils.ToastStatus.WARNING);
            }

            @Override
            public void onSuccess() {
                EltaLixLog.reportLegacyAlt(getLogModule(),1,"观众连麦发起成功","[0]", TAG);
                linkmicButton.setStatus(3);
                alignVideoToMaterial();
                updateControllerUsers(true);
                if (!isPptShowing()) {
                    // The mic is shielded under this reason while the PPT is hidden.
                    // onRecPptStreamChange lifts the shield and onRecVideoStreamChange sets it
                    // again.
                    liveRoomImpl.setPushStreamShieldAudio(true,"audio_pause_reason_course_play");
                }
            }
        });
    }

    /**
     * A non-forced stop does nothing and returns false when the status is already 1.
     */
    private boolean stopLinkmic(boolean force) {
        return stopLinkmicAndPreview(force, false);
    }

    /**
     * Turns a stream error into a paused screen: it ends any link, pauses the player, shows the
     * background and marks the room as awaiting resume, so onRecMainStreamPush will call
     * resumeFromPause.
     */
    private void pausePlayback() {
        if (stopLinkmic(false)) {
            showMsg("已结束连麦");
            updatePptLayout();
        }

        liveRoomImpl.pausePlayAfterError(false);
        videoStatusLayout.showBackgroundState();
        resumePending = true;
        roomEntered = false;
    }

    private void showLinkmicEndedMsg() {
        showMsg("已结束连麦");
    }

    // 停止连麦后尝试恢复播放,返回是否恢复成功
    private boolean retryPlayback() {
        // The link-ended message is posted 3 s later rather than at once. The button is reset to 1
        // before the resume is tried.
        if (stopLinkmic(false)) {
            mMainHandler.postDelayed(() -> showLinkmicEndedMsg(), 3000);
            updatePptLayout();
        }

        liveRoomImpl.pausePlayAfterError(false);
        videoStatusLayout.showLoadingState();
        backgroundImage.setVisibility(View.GONE);
        linkmicButton.setStatus(1);
        return liveRoomImpl.resumPlayAfterPause();
    }

    /**
     * The flags change only when the player actually resumes. On failure resumePending stays true,
     * so a later push message tries again.
     */
    private void resumeFromPause() {
        if (liveRoomImpl.resumPlayAfterPause()) {
            videoStatusLayout.showLoadingState();
            backgroundImage.setVisibility(View.GONE);
            linkmicButton.setStatus(1);

            roomEntered = true;
            resumePending = false;
        }
    }


    /**
     * Both dialog buttons behave the same way: they open the button's page through ARouter when it
     * has one, then finish the screen.
     */
    private void onTryWatchPositiveClick(String url, MaterialDialog dialog, DialogAction which) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            ARouter.getInstance().build(uri).navigation(mContext);
        }
        finish();
    }

    private void onTryWatchNegativeClick(String url, MaterialDialog dialog, DialogAction which) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            ARouter.getInstance().build(uri).navigation(mContext);
        }
        finish();
    }

    private void onTryWatchCancel(DialogInterface dialog) {
        finish();
    }

    /**
     * Builds the try-watch dialog from liveData and shows nothing when there is no try-watch data.
     * A missing button or empty text falls back to the default labels with no page. The dialog
     * cannot be dismissed by back or an outside touch, so the user leaves through a button, which
     * finishes the screen.
     */
    public void showAuthorDialog() {
        AuthorityData tryWatch = liveData.getTry_watch();
        if (tryWatch == null) {
            return;
        }
        String title = tryWatch.getTile();
        String desc = tryWatch.getDesc();
        AuthorityData.ButtonInfo leftButton = tryWatch.getButton_left();
        AuthorityData.ButtonInfo rightButton = tryWatch.getButton_right();
        String leftText;
        String leftUrl;
        if (leftButton != null) {
            leftText = leftButton.getText();
            leftUrl = leftButton.getPage_url();
        } else {
            leftUrl = null;
            leftText = "取消";
        }
        String rightText;
        String rightUrl;
        if (rightButton != null) {
            rightText = rightButton.getText();
            rightUrl = rightButton.getPage_url();
        } else {
            rightUrl = null;
            rightText = "确定";
        }
        String positiveText = !TextUtils.isEmpty(rightText) ? rightText : "确定";
        String negativeText = !TextUtils.isEmpty(leftText) ? leftText : "取消";
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveColor(-2643088)
                .negativeColor(-13421773)
                .contentColor(-10066330)
                .onPositive((dialog, which) -> onTryWatchPositiveClick(rightUrl, dialog, which))
                .onNegative((dialog, which) -> onTryWatchNegativeClick(leftUrl, dialog, which))
                .cancelListener(dialog -> onTryWatchCancel(dialog));
        if (!TextUtils.isEmpty(desc)) {
            builder = builder.content(desc);
        }
        if (!TextUtils.isEmpty(title)) {
            builder = builder.title(title);
        }
        builder.build().show();
    }

    /**
     * Opens the marketing page only when the message's user-type bits share a bit with this user's
     * type and a URL is present. For example, 2 & 3 = 2 passes and 4 & 3 = 0 is skipped. A
     * positive maxDelay waits TimeUtils.getDelaySeconds(maxDelay) seconds, converted to ms, and
     * zero or less opens the page at once.
     */
    private void handleMarketingAct(int userType, int maxDelay, String url) {
        boolean want =  (userType & this.userType) != 0 && !TextUtils.isEmpty(url);
        if (want) {
            final Uri uri = Uri.parse(url);
            if (maxDelay > 0) {
                int delay = TimeUtils.getDelaySeconds(maxDelay);
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ARouter.getInstance().build(uri).navigation(mContext);
                    }
                }, delay * 1000L);
            } else {
                ARouter.getInstance().build(uri).navigation(mContext);
            }
        }
    }

    /**
     * Built on the first back press and reused afterwards; releaseResources drops it.
     */
    private MaterialDialog exitDialog;

    /**
     * results[0] selects the action. 0 saves the join-discuss wish from results[1] when that is a
     * Boolean, 1 opens the gift dialog and 2 shares the room. A first value that is not an Integer
     * gives -1, and nothing happens.
     */
    @Override
    public void onResultConfirm(Class<? extends BaseBottomSheetDialog> clazz, Object... results) {
        if (clazz == MoreMenuForAudienceDialog.class){
            int type = -1;
            if (results[0] instanceof  Integer ){
                  type = (int)results[0];
            }
            if (0 == type){
                if (results[1] != null &&  results[1] instanceof  Boolean){
                    boolean wish = (boolean)results[1];
                    setUserWishJoinDiscuss(wish);
                }
            }else  if (1 == type){
                showGiftDialog(true);
            }else if (2 == type){

               LiveShareHelper.getInstance().shareLiveContent(mContext,String.valueOf(getSsliveId()), 51,getAcquisitionJson());
            }
        }
    }

    /**
     * Sends the wish with the room type and id while a progress view that the user cannot cancel
     * is shown. liveData is updated only when the request succeeds.
     */
    private void setUserWishJoinDiscuss(boolean checked){
        final JoinDiscSwitch discSwitch = new JoinDiscSwitch();
        discSwitch.setJoinDisc(checked);
        discSwitch.setLive_type(EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE);
        discSwitch.setLive_id(String.valueOf(getSsliveId()));
        XHDPageLoadingView pageLoadingView = (XHDPageLoadingView)getXProgressBar();
        pageLoadingView.setText("正在同步");
        pageLoadingView.setCancelByUser(false);

        HttpResultMerger.subscribeWithFlagAndCallback(discussApi.saveJoinWish(discSwitch),
                                          new UserWishCallback(checked).withProgress(pageLoadingView).withContext(TCAudienceActivity.this),
                                          true);
    }

    private class UserWishCallback extends NetCallback<EmptNetData>{

        boolean wish;

        public UserWishCallback(boolean wish){
            this.wish = wish;
        }

        @Override
        public void onSuccess(int code, EmptNetData data) {
            if (null != liveData){
                liveData.setUserWish(wish);
            }
        }

        @Override
        public void onFail(int code, Throwable t) {

        }
    }

    /**
     * Back only shows the confirm dialog, and the activity's default back handling runs only when
     * the user confirms.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog == null) {
            exitDialog = new MaterialDialog.Builder(this)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .title("是否退出直播间")
                    .positiveText("确定")
                    .negativeText("取消")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                            @NonNull DialogAction which) {
                            TCAudienceActivity.super.onBackPressed();
                        }
                    })
                    .build();
        }
        exitDialog.show();
    }

    /**
     * Dismissing loading here stops the link and exits the room.
     */
    @Override
    protected void dismissLoading() {
        stopLinkmic(false);
        exitRoomAndStop();
    }

    /**
     * Teardown runs in this order: super, then the link with the kick-out flag, then the room,
     * then the heartbeat poller if it was started.
     */
    @Override
    protected void releaseResources() {
        super.releaseResources();
        EltaLixLog.reportLegacy(1, getLogModule(), 1,"观众离开房间",getNetworkInfo(),TAG);
        exitDialog = null;
        stopLinkmicAndPreview(false, true);

        exitRoomAndStop();


        if (null != chatRoomManager){
            chatRoomManager.stop();
        }
    }

    /**
     * Returns false without sending when the button is closed or the camera and mic permissions
     * are missing. Otherwise the status goes to 2 before the request is sent and back to 1 if
     * sending fails. True is returned as soon as the request is issued, so callers record the
     * throttle time even if the send errors later. A returned message is converted and passed to
     * onRecvRoomShowMsg.
     */
    public boolean startLinkMic(boolean isForce) {
        if (linkmicButton.isStatusClose()) {
            return false;
        }
        if (!PermissionHelper.checkAndRequestPermissions(this)) {
            EltaLixLog.reportLegacy(1, getLogModule(), 1,"无音视频权限无法连麦",getNetworkInfo(),TAG);
            ToastUtils.showShortStatus("请打开摄像头与麦克风权限后重试",ToastUtils.ToastStatus.WARNING);
            return false;
        }
        EltaLixLog.reportLegacy(1, getLogModule(), 1,"有音视频权限开始连麦",getNetworkInfo(), TAG);
        linkmicButton.setStatus(2);
        MessageC2CLinkmic linkmic = liveRoomImpl.requestJoinAnchor("", isForce, new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
            @Override
            public void onError(int code, String msg) {
                EltaLixLog.reportLegacy(1, getLogModule(), 1,"请求连麦消息发送错误","[" + code + "]" + msg, TAG);
                ToastUtils.showLongStatus(TextUtils.isEmpty(msg)?"连麦消息发送错误，请稍后重试" : msg, ToastUtils.ToastStatus.WARNING);
                linkmicButton.setStatus(1);
            }
        });
        if (linkmic != null) {
            onRecvRoomShowMsg(MessageConverter.convertLinkmicRequest(linkmic));
        }
        return true;
    }

    /**
     * Returns whether anything was stopped. It returns false when there is no link view, or when
     * the stop is not forced and the status is 1. Otherwise it resets the button, stops the
     * preview, quits the link with isKickOut passed through and hides the view. Callers use the
     * result to decide whether to show the link-ended message.
     */
    private boolean stopLinkmicAndPreview(boolean force, boolean isKickOut) {
        if (linkmicVideo == null) {
            return false;
        }

        if (!force) {
            if (1 == linkmicButton.status) {
                return false;
            }
        }
        linkmicButton.setStatus(1);
        liveRoomImpl.stopLocalPreview();
        liveRoomImpl.quitJoinAnchor(null,isKickOut);
        linkmicVideo.setVisibility(View.GONE);

        return true;
    }


    /**
     * The media thread and the online report stop unconditionally. The room exit, the flag reset
     * and the listener removal happen only when a room was entered and liveRoomImpl reports
     * initedSuccess.
     */
    private void exitRoomAndStop() {
        //停止数据拉取
        mediaThread.stop();
        notifyOnlineLooperStop();

        if (!roomEntered) {
            return;
        }

        if (null != liveRoomImpl && liveRoomImpl.initedSuccess){
            liveRoomImpl.exitRoom(null, true);
            roomEntered = false;
            resumePending = false;
            liveRoomImpl.setListener(null);
        }
    }

    /**
     * roomEntered is set right after the call, before the callback, so a second call while
     * entering is ignored. A failed entry still leaves the flag true.
     */
    private void enterRoom(){
        if (roomEntered) {
            return;
        }
        //进入房间
        liveRoomImpl.enterRoom(videoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                EltaLixLog.reportLegacy(1, getLogModule(), 1,"房间初始化错误","描述：[" + errorCode + "]" + errorInfo + " 观看权限:["+isPlaybackPaused()+"]", TAG);
                showError(-1, "加入房间失败，请退出后重试[" + errorCode + "]");
            }

            @Override
            public void onSuccess() {
                EltaLixLog.reportLegacyAlt(getLogModule(),1,"房间初始化成功"," 观看权限:["+isPlaybackPaused()+"]", TAG);
                // Success reveals the link button at status 1 and shows the loading state until
                // the stream begins.
                backgroundImage.setVisibility(View.GONE);
                linkmicButton.setVisibility(View.VISIBLE);
                linkmicButton.setStatus(1);

                videoStatusLayout.showLoadingState();
            }
        });

        roomEntered = true;
        resumePending = false;
    }

    @Override
    public void onRecvMarketingActivityMsg(final MessageShowMarketingAct promotion) {
        if (promotion == null) {
            return;
        }

        handleMarketingAct(promotion.getUser_type(), promotion.getMax_delay(), promotion.getPage_url());
    }


    /**
     * Acceptance counts only while the status is 2; if the user has already withdrawn, the message
     * is logged and ignored.
     */
    @Override
    public void onRecvLinkmicAcceptMsg(MessageC2CLinkmic message) {
        if (2 == linkmicButton.status) {
            EltaLixLog.reportLegacyAlt(getLogModule(),1,"主播已同意连麦继续下一步","正在发起连麦", TAG);
            showMsg("主播同意了你的连麦，正在发起连麦");
            startJoinAnchor();
        } else {
            EltaLixLog.reportLegacy(1, getLogModule(), 1,"主播已同意连麦但是用户已取消","状态异常，拒绝发起连麦", TAG);

        }
    }

    /**
     * The layout and the PPT controllers are refreshed whether or not a link was still active.
     */
    @Override
    public void onRecvLinkmicKickoutMsg(MessageC2CLinkmic message) {
        if (stopLinkmic(false)) {
            showMsg("主播结束了你的连麦");
            EltaLixLog.reportLegacy(1, getLogModule(), 1,"主播关掉连麦",getNetworkInfo()+ " 下一步停止推流", TAG);
        } else{
            EltaLixLog.reportLegacy(1, getLogModule(), 1,"主播关掉连麦",getNetworkInfo()+ " 当前已经停止推流", TAG);
        }
        updatePptLayout();
        updateControllerUsers(false);
    }

    /**
     * Destruction of the room ends any link and shows a terminal error.
     */
    @Override
    public void onRoomDestroy(String roomId) {
        stopLinkmic(false);
        showError(-3, "直播已结束");
    }

    /**
     * Acts only when the room lets linked viewers flip PPT slides. It adds or removes
     * currentUserId from the controller list and writes the list back only if it changed. A null
     * list is treated as empty.
     */
    private void updateControllerUsers(boolean add) {
        if (!liveData.isCanJAnchorFlipPPt()){
            return;
        }
        List<String> users = pptView.getControllerUsers();
        if (users == null) {
            users = new ArrayList<>();
        }

        if (add) {
            if (!users.contains(currentUserId)) {
                users.add(currentUserId);
                pptView.setFlipAndUsers(0, users);
            }
        } else {
            if (users.contains(currentUserId)){
                users.remove(currentUserId);
                pptView.setFlipAndUsers(0, users);
            }
        }
    }


    /**
     * Compares PPT visibility before and after super. When the PPT becomes shown and super reports
     * a change, the course-play shield on the linked mic is lifted.
     */
    @Override
    public boolean onRecPptStreamChange(MessageControlMedia message) {
        boolean wasShowing = isPptShowing();
        boolean result = super.onRecPptStreamChange(message);
        if (!wasShowing && result) {
            //取消播放关麦
            if (null != liveRoomImpl){
                liveRoomImpl.setPushStreamShieldAudio(false,"audio_pause_reason_course_play");
            }
        }
        return result;
    }

    /**
     * In the opposite case, leaving the PPT for video shields the linked mic again.
     */
    @Override
    public boolean onRecVideoStreamChange(MessageControlMedia messageControlMedia) {
        boolean wasShowing = isPptShowing();
        boolean result = super.onRecVideoStreamChange(messageControlMedia);
        if (wasShowing && result) {
            //切到视频时关麦
            if (null != liveRoomImpl){
                liveRoomImpl.setPushStreamShieldAudio(true,"audio_pause_reason_course_play");
            }
        }
        return result;
    }

    /**
     * Disposes any previous report before starting a new one. The network type is captured once at
     * start. The report ticks every 3000 ms on the io scheduler and runs on the main thread.
     */
    public void notifyOnlineLooperStart(){
        final String networkType = NetworkUtils.getNetworkTypeName();

       if (null != onlineLooperDisposable){
           onlineLooperDisposable.dispose();
       }
        onlineLooperDisposable = Observable.interval(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> reportOnlineStatus(networkType, aLong));
    }

    /**
     * Apart from the room id and the network type, the only value that varies is
     * liveRoomImpl.isFront, mapped to "1" or "0".
     */
    private void reportOnlineStatus(String networkType, Long aLong) throws Exception {
        CurrentQuestionReporter.report(null,String.valueOf(mSSLiveId),
                (liveRoomImpl.isFront ?"1":"0"),"0", "1", "hd",
                networkType, "0","1");

    }

    public void notifyOnlineLooperStop(){
        if (null != onlineLooperDisposable){
            onlineLooperDisposable.dispose();
        }
    }

    /**
     * After super updates the discuss state, only the targeted user enters the discuss room, with
     * the first flag false for assistants.
     */
    @Override
    public void onRecDiscussLearnRoomPull(MessageControlDisRoomPushIn messageControlDisRoomPushIn) {
        super.onRecDiscussLearnRoomPull(messageControlDisRoomPushIn);
        //更新共学状态
        updateDLState(3);

        if (messageControlDisRoomPushIn.isTargetUser(currentUserId)) {
            enterDiscussRoom(!liveData.isAssistant(), false);
        }

    }

    /**
     * Only non-assistant users in a discuss-learn room react, and only when the message names this
     * user. The child room id is then set to "-2" and the discuss state refreshed.
     */
    @Override
    public void onRecLiveRoomUserKickOut(MessageControKickoutUserFromDiscRoom message) {
        if (null == message){
            return;
        }

        if (liveData.isDiscussLearn() && !liveData.isAssistant()) {
            if (message.matchKickOutUser(currentUserId)) {
                liveData.setDLChildRoomId("-2");
                updateDiscussState(liveData);
                //埋点
                EltaLixLog.reportLegacyAlt(getLogModule(),getLogCode(), "共学场", "我被踢了",TAG);
            }
        }

    }


    /**
     * Shows the join-discuss popup above the given anchor. Its width is the smaller of 335 dp and
     * the screen width minus 40 dp, so a 360 dp wide screen gives 320 dp. The switch is set before
     * its listener is attached, so the initial state does not send a save. Toggling it calls
     * setUserWishJoinDiscuss.
     */
    private PopupWindow showJoinDiscussGuide(View anchor) {
        if (anchor == null) {
            return null;
        }
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ugclive_pop_guide_join_discuss, null, false);
        Switch s = contentView.findViewById(R.id.switch_join);
        PopupWindow pw = new PopupWindow(contentView);
        pw.setHeight(ScreenUtils.getInstance().dp2px(100));
        pw.setWidth(Math.min(ScreenUtils.getInstance().dp2px(335), ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dp2px(20) * 2));

        s.setChecked(liveData.isUserWishJoinDiscuss());

        pw.setFocusable(true);
        pw.setOutsideTouchable(true);

        int offsetX = ScreenUtils.getInstance().dp2px(-116);

        // Unlike offsetX, this offset is not converted from dp.
        int offsetY = -20;
        pw.showAsDropDown(anchor, offsetX, offsetY, Gravity.TOP);

        s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setUserWishJoinDiscuss(b);
            }
        });

        contentView.findViewById(R.id.imb_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });


        return pw;

    }

    @Override
    protected String getRoomSource() {
        return mPage_From;
    }

    @Override
    protected String getPageId() {
        return ROUTER_PATH;
    }

    @Override
    protected int getSceneTag() {
        return 185842;
    }

    /**
     * Each comment-dialog getter below delegates to a CommentDialogDefaults method, passing this
     * activity.
     */
    @Override
    public String getButtonText() {
        return CommentDialogDefaults.getSendButtonText(this);
    }

    @Override
    public int getMaxLines() {
        return CommentDialogDefaults.getLimitCount(this);
    }

    @Override
    public int getMaxlength() {
        return CommentDialogDefaults.getDefaultStatus(this);
    }

    @Override
    public int getMinLines() {
        return CommentDialogDefaults.getPrimaryType(this);
    }

    @Override
    public int getMinlength() {
        return CommentDialogDefaults.getSecondaryType(this);
    }

    /**
     * Sending and the discuss-room callbacks are handed to helper classes along with this
     * activity.
     */
    @Override
    public void onSendContent(int contextid, String content) {
        CommentRoomSender.sendContentToRoom(this, contextid, content);

    }

    @Override
    public void onKickoutRoom(boolean isPull) {
        DiscussRoomCallbacks.onRoomEnabled(this, isPull);

    }

    @Override
    public void onPullInRoom(boolean show) {
        DiscussRoomCallbacks.onRoomUpdated(this, show);
    }

    @Override
    public void OnCancle() {
        DiscussRoomCallbacks.onRoomReady(this);
    }

    /**
     * Log entries are grouped under the room id.
     */
    @Override
    protected String getLogModule() {
        return String.valueOf(mSSLiveId);
    }

    @Override
    protected void onNetworkConnected() {

    }

    @Override
    protected void onNetworkLost() {

    }

    @Override
    protected long getSsliveId() {
        return mSSLiveId;
    }

    @Override
    protected int getSemesterId() {
        return semesterId;
    }

    /**
     * A null sku mode is reported as an empty string.
     */
    @Override
    protected String getSkuMode() {
        return skuMode == null ? "" : skuMode;
    }
}
