/*
 * Runs the anchor side of a live room. Once live data loads, it starts the camera preview and the
 * room, then starts the heartbeat poller after the room is created. It drives one linkmic session
 * at a time through linkmicButton's status: 1 means idle with a waiting list, 2 means an accepted
 * user is expected to join, and 3 means that user's stream plays in linkmicVideo. Accepting a
 * request posts a LINKMIC_TIMEOUT message to mMainHandler, and onAnchorEnter either promotes the
 * expected user to status 3 or kicks out an unexpected one. onAnchorExit returns to status 1 with
 * a refreshed waiting list. Mix failures arrive over RxBus and are handled after a delay as
 * MIX_FAILED, unless a resolution change removes them first.
 */
package com.eltalix.yanxishe.modules.p2plive.live;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.common.CollectionUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.heartbeat.HeartbeatPoller;
import app.liveshare.LiveShareHelper;
import app.live.util.PermissionHelper;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.dialog.BaseBottomSheetDialog;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentDialogDefaults;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentRoomSender;
import com.eltalix.yanxishe.modules.p2plive.live.common.AnchorWaitingListDialog;
import com.eltalix.yanxishe.modules.p2plive.live.common.MoreMenuForAnchorDialog;
import com.eltalix.yanxishe.modules.p2plive.live.entity.AnchorInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.LinkingUser;
import com.eltalix.yanxishe.modules.p2plive.live.entity.P2pLiveData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageC2CLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlDisRoomPushIn;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.netmode.MessageControlMedia;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageLinkmic;
import com.eltalix.yanxishe.modules.p2plive.live.liveroom.IMLVBLiveRoomListener;
import com.eltalix.yanxishe.modules.p2plive.live.liveroom.StreamMixCompleteEvent;
import com.eltalix.yanxishe.modules.p2plive.live.weight.LinkmicButton;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.ugclive.R;

import discuss.room.DiscussRoomCallbacks;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播主播界面
 */
@Route(path = TCCameraAnchorActivity.ROUTER_PATH)
public class TCCameraAnchorActivity extends BaseLiveRoomActivity implements BaseBottomSheetDialog
        .ResultListener {

    public static final String ROUTER_PATH = "/ugclive/sslive/liveroom/anchor";
    /**
     * Message.what for the response timeout that startLinkmicWith posts and onHandleMessage
     * handles.
     */
    private final int LINKMIC_TIMEOUT = 12;//连麦连接(连麦验证)
    /**
     * Message.what for a mix failure that the RxBus subscriber queues;
     * onLivingStreamResolutionChange removes any pending ones.
     */
    private final int MIX_FAILED = 13; //混流失败
    /**
     * Delay in milliseconds (10 s) before a queued MIX_FAILED is acted on, which gives a
     * resolution change time to cancel it.
     */
    private final long LINK_MIC_TIMEOUT = 10000;//混流失败后的延迟处理时间
    /**
     * Filled from the "sslive_id" extra by the Autowired injector; it identifies the room, serves
     * as the log module string and is compared in onNewIntent.
     */
    @Autowired(name = "sslive_id")
    public long mSSLiveId;
    @Autowired(name = "entrance")
    public String mEntrance;
    @Autowired(name = "page_from")
    public String mPage_From;
    /**
     * Created in onLiveDataLoaded and started only in the initRoom success callback; it can still
     * be null before data loads, which is why every use is null-checked.
     */
    HeartbeatPoller messageManager; //直播心跳
    /**
     * Created on the first status-1 click and then reused with a fresh list; while it is visible,
     * incoming requests and cancellations update it.
     */
    private AnchorWaitingListDialog waitingListDialog;
    /**
     * Flipped by the log button; it drives both the video view's log overlay and the button icon.
     */
    private boolean logVisible;
    /**
     * Non-cancelable confirmation shown when a hoster sends a forced linkmic request; it is
     * dismissed if that same user cancels.
     */
    MaterialDialog linkRequestDialog;
    /**
     * Id of the user behind linkRequestDialog, matched against incoming cancellations.
     */
    String pendingRequestUserId;

    /**
     * Returns the waiting requests with hoster users moved to the front, or null when there is no
     * history list or no waiting list.
     */
    private List<UIMessageLinkmic> getWaitingLinkmicsSorted() {
        List<UIMessageLinkmic> list = null;

        if (historyMessageList != null) {
            list = historyMessageList.getWaitingLinkmics();
            if (list != null) {
                List<UIMessageLinkmic> listHoster = new ArrayList<UIMessageLinkmic>();
                for (UIMessageLinkmic msg : list) {
                    if (liveData.isHoster(msg.getUser_id())) {
                        listHoster.add(msg);
                    }
                }

                // Removing the hosters and reinserting them at index 0 keeps each group in its own
                // order; for example, [A, H1, B, H2] becomes [H1, H2, A, B].
                list.removeAll(listHoster);

                list.addAll(0, listHoster);
            }
        }

        return list;
    }

    /**
     * The kick is sent only when an id is present, but onAnchorExit always runs, so the linkmic UI
     * resets either way.
     */
    private void kickoutAnchor(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            liveRoomImpl.kickoutJoinAnchor(userId);
        }
        onAnchorExit();
    }

    @Override
    protected String getLogModule() {
        // Tags every log report from this screen with the room id.
        return String.valueOf(mSSLiveId);
    }

    @Override
    protected String getEntrance() {
        return mEntrance;
    }

    @Override
    protected long getSsliveId() {
        return mSSLiveId;
    }

    @Override
    protected void onLiveDataLoaded(P2pLiveData liveData) {
        // The poller is built here but stays stopped until room creation succeeds in
        // startCameraPush.
        messageManager = new HeartbeatPoller(this, mMainHandler, EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE, String.valueOf(mSSLiveId));
        messageManager.setSslMode(true);
        // A PPT live shows materialButton, hides the praise view and enables the camera switch;
        // any other live does the reverse.
        if (liveData.isPptLive()) {
            materialButton.setVisibility(View.VISIBLE);
            praiseView.setVisibility(View.GONE);
            videoStatusLayout.setCameraSwitch(true);
        } else {
            materialButton.setVisibility(View.GONE);
            praiseView.setVisibility(View.VISIBLE);
            videoStatusLayout.setCameraSwitch(false);
        }
        backgroundImage.setVisibility(View.GONE);
        startCameraPush();
    }

    /**
     * Checks permissions, then sets the listener, starts the local preview and creates the room,
     * in that order. This method also runs again from onRequestPermissionsResult once permissions
     * are granted.
     */
    protected void startCameraPush() {
        videoView.setVisibility(View.VISIBLE);
        //权限检查
        if (!PermissionHelper.checkAndRequestPermissions(this)) {
            EltaLixLog.reportLegacy(1, getLogModule(), 0, "无音视频授权无法推流", "0", TAG);
            return;
        }

        EltaLixLog.reportLegacy(1, getLogModule(), 0, "有音视频授权开始推流", "0", TAG);
        // On a dev build this shows the log button even when initView hid it because the device is
        // not a dev device.
        if (Config.IS_DEV_ENV) {
            logButton.setVisibility(View.VISIBLE);
            showMsg("开发人员可以点击Log 查看推流日志 定位问题");
        }

        //主要流程是  创建视频窗口 设置各种回调  初始化视频room-- 权限检查 以及初始化成功回调 本地摄像头预览   正式初始化sdk
        //提前开启预览
        liveRoomImpl.setListener(this);
        // The preview starts before initRoom, and both use the same videoView that was made
        // visible at the top of this method.
        liveRoomImpl.startLocalPreview(true, videoView);
        liveRoomImpl.initRoom(videoView, new IMLVBLiveRoomListener.CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // On failure, both the room heartbeat and the poller stop before the error is
                // shown.
                liveRoomImpl.stopHeartbeat();
                if (null != messageManager) {
                    messageManager.stop();
                }
                showError(errCode, "创建房间失败了,原因:" + errInfo);
                EltaLixLog.reportLegacy(1, getLogModule(), 0,
                        "直播间初始化失败", "描述：[" + errCode + "]" + errInfo, TAG);
            }

            @Override
            public void onSuccess(String roomId) {
                // Heartbeats start only here, after the room exists, so no heartbeat runs for a
                // room that failed to be created.
                liveRoomImpl.starHeartbeat();
                if (null != messageManager) {
                    messageManager.start();
                }

                linkmicButton.setVisibility(View.VISIBLE);
                // Status 1 is the idle state in which a button click opens the waiting list.
                linkmicButton.setStatus(1);
                EltaLixLog.reportLegacyAlt(getLogModule(), 0, "直播间初始化成功",
                        "" + mSSLiveId, TAG);
                //初始化阶段一定是听不到其他人声音的
                if (!isPptShowing()) {
                    // The same reason key is used by onRecPptStreamChange and
                    // onRecVideoStreamChange when they later lift or restore this audio shield.
                    liveRoomImpl.setPushStreamShieldAudio(true, "audio_pause_reason_course_play");
                }
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Acts only while a linking user is still pending. For example, if A is accepted at t and
        // joins at t+5 s, onAnchorEnter clears the linking user, so the timeout at t+60 s finds
        // none and does nothing.
        if (LINKMIC_TIMEOUT == msg.what) {
            Bundle bundle = msg.getData();
            if (null == bundle) {
                return;
            }
            LinkingUser user = linkmicButton.getLinkingUser();
            if (null != user) {
                String linkUserId = bundle.getString("user_id");
                String linkUserName = bundle.getString("user_name");
                //此为连麦超时
                if (TextUtils.equals(user.getUserId(), linkUserId)) {
                    EltaLixLog.reportLegacy(1, getLogModule(), 0, "连麦用户响应超时", MessageFormat.format("[1，观众{0}:{1}连麦超时]", linkUserId, linkUserName), TAG);
                    linkmicButton.setLinkingUser(null);
                    // Resets to idle, kicks the silent user and refreshes the waiting list with
                    // hosters first.
                    linkmicButton.setStatus(1);
                    showMsg(linkUserName + " 发起连麦失败");
                    liveRoomImpl.kickoutJoinAnchor(linkUserId);
                    linkmicButton.setLinkWaitingUsers(getWaitingLinkmicsSorted());
                } else {
                    EltaLixLog.reportLegacy(1, getLogModule(), 0, "连麦用户响应超时", MessageFormat.format("[2，观众{0}:{1}连麦超时]", linkUserId, linkUserName), TAG);
                }
            }
        } else if (MIX_FAILED == msg.what) {
            // The obj is the StreamMixCompleteEvent that the RxBus subscriber attached when it
            // queued this message.
            StreamMixCompleteEvent event = (StreamMixCompleteEvent) msg.obj;
            String linkUid = event.getLinkmicUserId();
            AnchorInfo anchorInfo = linkmicVideo.getAnchorInfo();
            String userId = anchorInfo == null ? null : anchorInfo.getUser_id();
            String reason = event.getReason();
            // Ends the session only when the failed mix belongs to the user currently shown in
            // linkmicVideo; failures for other users are only logged.
            if (!TextUtils.isEmpty(userId) && TextUtils.equals(linkUid, userId)) {
                //当正在连麦时才做此处理
                showMsg("连麦失败--【混流失败】: " + reason);
                // 混流失败需要直接结束掉当前连麦
                liveRoomImpl.kickoutJoinAnchor(userId);
                EltaLixLog.reportLegacy(1, getLogModule(),
                        0, "主播混流失败需要结束连麦", MessageFormat.format("正在连麦用户ID:{0} 描述:{1}", userId, reason), TAG);
                onAnchorExit();
            } else {
                EltaLixLog.reportLegacyAlt(getLogModule(),
                        0, "主播混流失败",
                        MessageFormat.format("正在连麦用户ID:{0} 混流失败用户UID:{1} 描述:{2}", userId, linkUid, reason), TAG);
            }
        }
    }

    /**
     * Stops the poller first in every case, and calls exitRoom only for a room that finished
     * initialising; isFinish is passed through unchanged.
     */
    protected void leaveRoom(boolean isFinish) {
        if (messageManager != null) {
            messageManager.stop();
        }
        //退出房间
        if (null == liveRoomImpl) {
            return;
        }
        // Clearing the listener before the initedSuccess check detaches it even when exitRoom is
        // skipped.
        liveRoomImpl.setListener(null);
        if (!liveRoomImpl.initedSuccess) {
            return;
        }
        liveRoomImpl.exitRoom(null, isFinish);
    }

    @Override
    protected void dismissLoading() {
        // Here dismissing loading means leaving the room with isFinish set to false.
        leaveRoom(false);
    }

    @Override
    public void acceptJoinAnchor(String userId, String userName, String userAvatar) {
        EltaLixLog.reportLegacyAlt(getLogModule(), 0, "主播同意连麦", userId + "," + userName, TAG);
        //连麦前检查
        if (linkmicVideo.getVisibility() == View.VISIBLE && linkmicVideo.getAnchorInfo() != null) {
            //已经和某人连麦了，不能再和其它人连
            AnchorInfo ai = linkmicVideo.getAnchorInfo();
            EltaLixLog.reportLegacy(1, getLogModule(), 0,
                    "同意连麦后", "连麦失败，当前正在和:" + ai.getUser_name() + "进行视频连麦", TAG);
            showMsg("当前正在连麦中");
            return;
        }

        LinkingUser linkingUser = linkmicButton.getLinkingUser();
        String preLinkingUserId = linkingUser == null ? "" : linkingUser.getUserId();
        String preLinkingUserName = linkingUser == null ? "" : linkingUser.getUserName();
        if (!TextUtils.isEmpty(preLinkingUserId)) {
            // Accepting the same user again neither restarts the timeout nor resends the accept.
            if (TextUtils.equals(userId, preLinkingUserId)) {
                //不允许重复接受连麦请求
                EltaLixLog.reportLegacyAlt(getLogModule(), 0, "同意连麦后", "重复操作", TAG);
                removeHistoryForUser(userId);
                return;
            } else {
                String logMessage = MessageFormat.format("已取消与{0}的连麦，开始与{1}进行连麦", preLinkingUserName, userName);
                EltaLixLog.reportLegacy(1, getLogModule(), 0, "同意连麦后", logMessage, TAG);
                showMsg(logMessage);
                // The replaced user's timeout message will later find a different linking user and
                // only log.
                liveRoomImpl.kickoutJoinAnchor(preLinkingUserId);
            }
        } else {
            String logMessage = MessageFormat.format("开始与{0}进行连麦", userName);
            EltaLixLog.reportLegacyAlt(getLogModule(), 0, "同意连麦后", logMessage, TAG);
            showMsg(logMessage);
        }
        // The history list is updated before the new session starts, so later calls to
        // getWaitingLinkmicsSorted read the updated list.
        removeHistoryForUser(userId);
        startLinkmicWith(userId, userName, userAvatar);
    }

    /**
     * Records the linking user with the current time, moves the button to status 2, arms the
     * 60-second timeout and then sends the accept.
     */
    private void startLinkmicWith(String userId, String userName, String userAvatar) {
        LinkingUser user = new LinkingUser();
        user.setUserId(userId);
        user.setUserAvatar(userAvatar);
        user.setUserName(userName);
        user.setTimeStamp(System.currentTimeMillis());
        linkmicButton.setLinkingUser(user);
        linkmicButton.setStatus(2);

        //连接验证倒计时
        Message timeoutMsg = Message.obtain();
        timeoutMsg.what = LINKMIC_TIMEOUT;
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putString("user_id", userId);
        timeoutMsg.setData(bundle);
        // This 60000 ms delay is separate from LINK_MIC_TIMEOUT; when it fires, onHandleMessage
        // resets to status 1 unless onAnchorEnter has already cleared the linking user.
        mMainHandler.sendMessageDelayed(timeoutMsg, 60000);
        //发送连麦请求
        liveRoomImpl.acceptJoinAnchor(userId, "", new IMLVBLiveRoomListener.ResponseJoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                EltaLixLog.reportLegacy(1, getLogModule(), 0, "连麦消息发送失败",
                        "失败描述:[" + errCode + "]" + errInfo, TAG);
                // A failed send only shows a toast; the button stays at status 2 until the timeout
                // resets it.
                ToastUtils.showLongStatus((TextUtils.isEmpty(errInfo) ? "接受连麦消息发送失败，请稍后重试" : errInfo), ToastUtils.ToastStatus.WARNING);
            }
        });
    }

    private void toggleLogView() {
        // The view overlay and the button icon both follow this single flag, so they stay in step.
        logVisible = !logVisible;
        if (null != videoView) {
            videoView.showLog(logVisible);
        }
        if (logVisible) {
            if (null != logButton) {
                logButton.setBackgroundResource(R.drawable.icon_log_on);
            }
        } else {
            if (null != logButton) {
                logButton.setBackgroundResource(R.drawable.icon_log_off);
            }
        }
    }


    /**
     * Passes the user to historyMessageList.agreeLinkmic, which is the same list that
     * getWaitingLinkmicsSorted reads.
     */
    private void removeHistoryForUser(String userId) {
        if (null != historyMessageList) {
            historyMessageList.agreeLinkmic(userId);
        }
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected void bindListener() {
        // Wires the buttons, the menu, the RxBus mix events and the camera switch; the RxBus
        // subscription is tied to this activity through bindComponent.
        super.bindListener();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitInfoDialog();
            }
        });

        logButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLogView();
            }
        });
        linkmicButton.setLinkmicClickListener(new LinkmicButton.LinkmicClickListener() {
            @Override
            public void onLinkmicClick(int status) {
                // The same button does three things by status: at 3 it drops the connected user,
                // at 2 it cancels the pending user, and at 1 it lists the waiting requests.
                if (3 == linkmicButton.status) {
                    AnchorInfo anchorInfo = linkmicVideo.getAnchorInfo();
                    String userId = anchorInfo == null ? "null" : anchorInfo.getUser_id();
                    EltaLixLog.reportLegacyAlt(getLogModule(), 0, "主播断开连麦", "连麦用户:" + userId + "；描述:主播断开正在视频连麦用户", TAG);
                    kickoutAnchor(userId);
                } else if (2 == linkmicButton.status) {
                    LinkingUser lu = linkmicButton.getLinkingUser();
                    String userId = lu == null ? "null" : lu.getUserId();
                    String userName = lu == null ? "null" : lu.getUserName();
                    EltaLixLog.reportLegacyAlt(getLogModule(), 0, "主播断开连麦", "连麦用户:" + userId + "；描述:主播断开正在连接中的用户", TAG);
                    kickoutAnchor(userId);
                    showMsg("取消与" + userName + "的连麦");
                } else if (1 == linkmicButton.status) {
                    //展现连麦列表
                    List<UIMessageLinkmic> list = linkmicButton.getWaitLinkUsers();
                    // Nothing opens when CollectionUtils reports the waiting list as empty.
                    if (!CollectionUtils.isEmpty(list)) {
                        if (null == waitingListDialog) {
                            waitingListDialog = AnchorWaitingListDialog.newInstance(list);
                        } else {
                            waitingListDialog.setLinkList(list);
                        }

                        waitingListDialog.show(mFragmentManager, "AnchorWaitingListDialog");
                    }
                }
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whether sharing is allowed; the menu's choice comes back through
                // onResultConfirm with this activity as the listener.
                MoreMenuForAnchorDialog.showDialog(mFragmentManager, liveData.isCanShare(), TCCameraAnchorActivity.this);
                trackElementClick();
            }
        });


        // Only a failed add-direction event leads to any action; successes and clear-direction
        // events are only logged.
        RxBus.getInstance().observeEvents(StreamMixCompleteEvent.class)
                .subscribe(new EventReceiver<StreamMixCompleteEvent>() {
                    @Override
                    public void onReceive(StreamMixCompleteEvent event) {
                        if (StreamMixCompleteEvent.DIRECTION_ADD == event.getDirection()) {
                            if (event.isMixStreamSuccess()) {
                                EltaLixLog.reportLegacyAlt(getLogModule(),
                                        0, "混流成功", MessageFormat.format("连麦者:{0}", event.getLinkmicUserId()), TAG);
                            } else {
                                Message msg = Message.obtain();
                                msg.what = MIX_FAILED;
                                msg.obj = event;
                                // The delay lets onLivingStreamResolutionChange remove this
                                // message and remix at the new size before the session is ended.
                                mMainHandler.sendMessageDelayed(msg, LINK_MIC_TIMEOUT);
                                EltaLixLog.reportLegacy(1, getLogModule(), 0, "混流失败", MessageFormat.format("连麦者:{0}", event.getLinkmicUserId()), TAG);
                            }
                        } else if (StreamMixCompleteEvent.DIRECTION_CLEAR == event.getDirection()) {
                            if (event.isMixStreamSuccess()) {
                                EltaLixLog.reportLegacyAlt(getLogModule(),
                                        0, "取消混流成功", MessageFormat.format("连麦者:{0}", event.getLinkmicUserId()), TAG);
                            } else {
                                //那就不改了什么都不做
                                EltaLixLog.reportLegacyAlt(getLogModule(),
                                        0, "取消混流失败", MessageFormat.format("连麦者:{0}", event.getLinkmicUserId()), TAG);
                            }
                        }
                    }
                }.bindComponent(this));
        // Turning the camera switch off shields the pushed video, and turning it on lifts the
        // shield.
        videoStatusLayout.setCameraSwitchChangedListener(
                isVideoOn -> setPushVideoShield(isVideoOn));
    }

    private void setPushVideoShield(boolean isVideoOn) {
        // Inverts the flag, so isVideoOn false becomes shield true.
        this.liveRoomImpl.setPushStreamShieldVideo(!isVideoOn, "video_pause_reason_canmera_close");
    }

    //确认同意连麦弹窗
    private void onAcceptRequestConfirmed(String userId, String userName, String userAvatar, MaterialDialog dialog, DialogAction which) {
        // The dialog and action arguments are ignored; a confirmed forced request goes through the
        // same checks as any other acceptance.
        acceptJoinAnchor(userId, userName, userAvatar);
    }

    @Override
    protected void initView() {
        super.initView();
        EltaLixLog.reportLegacyAlt(getLogModule(), 0, "进入房间", "0", TAG);
        // Marks the linkmic button as belonging to the anchor side and hides the anchor info
        // panel.
        linkmicButton.setAnchor(true);
        anchorInfoLayout.setVisibility(View.GONE);
        // The log button shows only on dev devices, although startCameraPush may show it again on
        // a dev build.
        if (Config.IS_DEV_DEVICE) {
            //是否在开发状态  开发人员才能看到日志窗口
            logButton.setVisibility(View.VISIBLE);
        } else {
            logButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnchorEnter(final AnchorInfo anchorInfo) {
        // An anchor with no info or no playable stream is only logged and otherwise ignored.
        if (null == anchorInfo || !anchorInfo.isPlayable()) {
            final String outMsg = (anchorInfo == null ? "obj=null" : "uid=" + anchorInfo.getUser_id());
            EltaLixLog.reportLegacy(1, getLogModule(), 0,
                    "连麦失败", "缺乏加速流地址" +outMsg , TAG);
            return;
        }

        if (null == linkmicVideo) {
            return;
        }
        //获取当前的播放状态
        boolean isSameAnchor;
        // Loading counts as busy, so a second enter event during loading is dropped whether it is
        // for the same user or another one.
        if (linkmicVideo.isPlaying() || linkmicVideo.isLoading()) {
            isSameAnchor = linkmicVideo.isSameAnchor(anchorInfo);
            //正在播放我们需要判断当前主播是不是连麦主播
            if (isSameAnchor) {
                //当前正在和此人连麦
                String userName = anchorInfo.getUser_name();
                String logMessage = "正在播放此用户" + userName + "的连麦流，不需要重复设置";
                EltaLixLog.reportLegacy(1, getLogModule(), 0,
                        "当前正在与此连麦", logMessage, TAG);
                return;
            } else {
                //当前正在对其它人连麦
                AnchorInfo ai = linkmicVideo.getAnchorInfo();
                String userName = ai == null ? "NULL" : ai.getUser_name();
                String logMessage = "正在播放其他用户" + userName + "的连麦流，不能切换为 " + anchorInfo.getUser_name() + "的流";
                EltaLixLog.reportLegacy(1, getLogModule(), 0,
                        "窗口不能非流程切换", logMessage, TAG);
                return;
            }
        } else {
            // With a pending user, only that user may enter and anyone else is kicked; with no
            // pending user, the stream is accepted as well.
            LinkingUser linkingUser = linkmicButton.getLinkingUser();
            if (null != linkingUser) {
                String userId = linkingUser.getUserId();
                isSameAnchor = TextUtils.equals(userId, anchorInfo.getUser_id());
                //如果不是期待中的连麦用户，那么直接判定此用户的连麦请求已经超时，不再继续连麦
                if (!isSameAnchor) {
                    String userName = anchorInfo.getUser_name();
                    String waitPeoplemName = linkingUser.getUserName();
                    String ss = "此用户" + userName + "的连麦已经被主播取消，主播正在等待连麦用户:" + waitPeoplemName;
                    EltaLixLog.reportLegacy(1, getLogModule(), 0,
                            "连麦用户已经被取消无法继续连麦", ss, TAG);
                    liveRoomImpl.kickoutJoinAnchor(anchorInfo.getUser_id());
                    return;
                } else {
                    String userName = anchorInfo.getUser_name();
                    String ss = "此用户" + userName + "连麦响应时间正常，清除正在等待的用户，开始进行连麦";
                    EltaLixLog.reportLegacyAlt(getLogModule(), 0,
                            "连麦用户响应正常开始连麦", ss, TAG);
                }
            }
            //连麦的画中画窗口
            alignVideoToMaterial();
            // The loading state stays until onLivingStreamBegin hides it, and
            // onLivingStreamLoading can show it again.
            linkmicVideo.showLoading();
            liveRoomImpl.startRemoteView(linkmicVideo, anchorInfo);
            //连麦状态变化
            linkmicButton.setLinkingUser(null);
            // With the linking user cleared just above, the pending LINKMIC_TIMEOUT finds no user
            // and does nothing; the entered anchor becomes the linkmic user.
            linkmicButton.setLinkmicUser(anchorInfo);
            linkmicButton.setStatus(3);//正式建立视频连接
        }
    }

    /**
     * Shared reset path, called from kickoutAnchor, mix failure and stream end; it relays out the
     * PPT view, returns to status 1, refreshes the waiting list and stops remote playback.
     */
    @Override
    public void onAnchorExit() {
        //连麦视频流退出了
        if (null == linkmicVideo) {
            return;
        }
        updatePptLayout();
        //连麦状态变化
        linkmicButton.setLinkmicUser(null);
        linkmicButton.setStatus(1);
        linkmicButton.setLinkWaitingUsers(getWaitingLinkmicsSorted());
        //停止连麦流地址的播放
        liveRoomImpl.stopRemoteView(linkmicVideo);
    }

    @Override
    public void onBackPressed() {
        // While a room object exists, back opens the exit choice instead of closing the screen.
        if (null != liveRoomImpl) {
            showExitInfoDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLivingStreamBegin() {
        AnchorInfo anchorInfo = linkmicVideo.getAnchorInfo();
        String userId = anchorInfo == null ? "null" : anchorInfo.getUser_id();
        EltaLixLog.reportLegacyAlt(getLogModule(), 0,
                "连麦用户直播窗口开始播放", MessageFormat.format("连麦用户:{0}", userId), TAG);
        // Ends the loading state that onAnchorEnter started.
        linkmicVideo.hideLoading();
    }

    @Override
    public void onLivingStreamEnd(int errCode, Bundle extInfo) {
        AnchorInfo anchorInfo = linkmicVideo.getAnchorInfo();
        String userId = anchorInfo == null ? "null" : anchorInfo.getUser_id();
        String userName = anchorInfo == null ? "null" : anchorInfo.getUser_name();
        EltaLixLog.reportLegacyAlt(getLogModule(), 0,
                "连麦用户直播窗口播放结束", MessageFormat.format("连麦用户:{0} 昵称:{1}", userId, userName), TAG);
        //直播流的窗口退出后我们需要隐藏一些东西

        linkmicVideo.hideLoading();
        // The end of the remote stream is treated the same as the anchor leaving.
        onAnchorExit();
    }

    @Override
    public void onLivingStreamError(int errCode, String errInfo) {
        //直播流播放错误时我们同样需要停止一些状态
        linkmicVideo.hideLoading();

        AnchorInfo ai = linkmicVideo.getAnchorInfo();
        String userId = ai == null ? "null" : ai.getUser_id();

        String msg = TextUtils.isEmpty(errInfo) ? "视频播放错误" : "视频播放错误:" + errInfo;
        ToastUtils.showLongStatus(msg, ToastUtils.ToastStatus.WARNING);
        EltaLixLog.reportLegacy(1, getLogModule(), 0,
                "连麦用户直播窗口播放失败", MessageFormat.format("连麦用户:{0} 描述:{1}", userId, msg), TAG);
        // A playback error kicks the user and resets to idle, after a toast and a log entry.
        kickoutAnchor(userId);
    }

    @Override
    public void onLivingStreamLoading() {
        linkmicVideo.showLoading();
    }

    @Override
    public void onLivingStreamResolutionChange(int width, int height) {
        AnchorInfo anchorInfo = linkmicVideo.getAnchorInfo();
        String userId = anchorInfo == null ? null : anchorInfo.getUser_id();
        //表示在连麦的用户
        if (3 == linkmicButton.status) {
            //当正在连麦时才做此处理
            mMainHandler.removeMessages(MIX_FAILED); //移除所有的混流失败
            liveRoomImpl.resetMixStream(width, height);//使用最新分辨率进行混流
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            // A bundle without "sslive_id" reads 0, which differs from any nonzero current id and
            // also restarts the screen.
            long newSSLiveId = bundle.getLong("sslive_id");
            if (newSSLiveId != mSSLiveId) {
                //房间ID变化，我们需要先关闭原有的界面
                String msg = "老房间ID:" + mSSLiveId + " 新房间ID:" + newSSLiveId;
                EltaLixLog.reportLegacy(1, getLogModule(), 0, "重复进入房间", msg, TAG);
                //在这里我们需要重新退出之前的界面
                leaveRoom(true);
                finish();
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRecDiscussLearnRoomPull(MessageControlDisRoomPushIn msg) {
        super.onRecDiscussLearnRoomPull(msg);
        updateDLState(3);
        // The first argument is false for an all-user action and true for a targeted one.
        if (msg.isTargetUser(currentUserId)) {
            enterDiscussRoom(msg.isAllUserAction() ? false : true, false);
        }
    }

    @Override
    public void onRecMainStreamEnd() {
        EltaLixLog.reportLegacy(1, getLogModule(), 0, "收到主播直播结束消息", "", TAG);
        // Leaves the room with isFinish set to true before showing the finish dialog.
        leaveRoom(true);
        showFinishDialog();
    }


    @Override
    public boolean onRecPptStreamChange(final MessageControlMedia msg) {
        // Records whether PPT was not showing before the base class handles the change; only that
        // case, together with success, lifts the audio shield.
        boolean preWhiteBoard = !isPptShowing();
        boolean isSuccess = super.onRecPptStreamChange(msg);
        //接受到白板停止消息需要开通流
        if (preWhiteBoard && isSuccess) {
            if (null != liveRoomImpl) {
                //白板停止了我们这个使用普通流
                liveRoomImpl.setPushStreamShieldAudio(false, "audio_pause_reason_course_play");
            }
        }
        return isSuccess;
    }

    @Override
    public boolean onRecVideoStreamChange(final MessageControlMedia msg) {
        // The mirror of the PPT case: if PPT was showing and the change succeeds, the shield set
        // at room creation is restored.
        boolean preWhiteBoard = isPptShowing();
        boolean isSuccess = super.onRecVideoStreamChange(msg);
        if (preWhiteBoard && isSuccess) {
            if (null != liveRoomImpl) {
                //课程视频打开了我们这里使用屏蔽流
                liveRoomImpl.setPushStreamShieldAudio(true, "audio_pause_reason_course_play");
            }
        }
        return isSuccess;
    }

    @Override
    public void onRecvLinkmicRequestCancleMsg(final MessageC2CLinkmic lm) {
        if (null == lm) {
            return;
        }

        // Removes the request, refreshes the dialog and the button list, and closes the
        // forced-request dialog only when it belongs to this user.
        String curUserId = lm.getUser_id();
        String userName = lm.getUser_name();
        if (historyMessageList != null) {
            historyMessageList.removeLinkmicRequest(curUserId);
        }
        //这里我们需要更新连麦请求列表
        List<UIMessageLinkmic> list = getWaitingLinkmicsSorted();
        if (null != waitingListDialog && waitingListDialog.isVisible()) {
            waitingListDialog.updateList(list);
        }
        linkmicButton.setLinkWaitingUsers(list);
        EltaLixLog.reportLegacyAlt(getLogModule(), 0, "用户取消了自己的连麦请求", "用户ID:" + curUserId + " 昵称:" + userName, TAG);
        if (TextUtils.equals(curUserId, pendingRequestUserId)) {
            if(linkRequestDialog != null && linkRequestDialog.isShowing()){
                linkRequestDialog.dismiss();
            }
        }
    }

    @Override
    public void onRecvLinkmicRequestMsg(final MessageC2CLinkmic lm) {
        if (null == lm) {
            return;
        }

        String userId = lm.getUser_id();
        String userName = lm.getUser_name();
        String userAvatar = lm.getUser_avatar();
        EltaLixLog.reportLegacyAlt(getLogModule(), 0, "用户请求连麦",
                MessageFormat.format("用户ID:{0} 昵称:{1}", userId, userName), TAG);
        // The waiting list and the open dialog are refreshed for every request; the confirmation
        // dialog appears only for a hoster's forced request.
        List<UIMessageLinkmic> list = getWaitingLinkmicsSorted();
        if (null != waitingListDialog && waitingListDialog.isVisible()) {
            waitingListDialog.updateList(list);
        }
        linkmicButton.setLinkWaitingUsers(list);

        if (liveData.isHoster(userId) && lm.isForceLink()){
            if(waitingListDialog != null ){
                waitingListDialog.dismiss();
            }

            // Any earlier forced-request dialog is closed and dropped, so at most one such dialog
            // is shown.
            if(linkRequestDialog != null && linkRequestDialog.isShowing()){
                linkRequestDialog.dismiss();
                linkRequestDialog = null;
            }
            // Remembered so that a cancellation from the same user can dismiss the dialog.
            pendingRequestUserId = userId;

            linkRequestDialog = new MaterialDialog.Builder(mContext)
                    .content("主持人正在申请连麦")
                    .positiveText("允许连麦")
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .onPositive((dialog, which) -> onAcceptRequestConfirmed(userId, userName, userAvatar, dialog,which))
                    .show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result for request code 100 is handled.
        if (requestCode == 100) {
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            // An empty results array leaves allGranted true, so the push is retried in that case
            // too.
            if (!allGranted) {
                EltaLixLog.reportLegacy(1, getLogModule(), 0, "音视频获取权限失败", "", TAG);

                showError(-1314, "获取权限失败");
                return;
            }
            startCameraPush();
        }
    }

    @Override
    public void onResultConfirm(Class<? extends BaseBottomSheetDialog> cls, Object... result) {
        if (cls == MoreMenuForAnchorDialog.class) {
            int type = -1;
            // A first result that is not an Integer leaves type at -1, and nothing happens.
            boolean isInteger = result[0] instanceof Integer;
            if (isInteger) {
                type = (int) result[0];
            }
            if (type == 0) {
                //切换摄像头
                if (liveRoomImpl != null) {
                    EltaLixLog.reportLegacyAlt(getLogModule(), 0, "摄像头切换", "0", TAG);
                    liveRoomImpl.switchCamera();
                }
            } else if (type == 1) {
                // Shares the room id together with the acquisition JSON.
                LiveShareHelper.getInstance().shareLiveContent(mContext, String.valueOf(getSsliveId()), 51, getAcquisitionJson());
            }
        }
    }

    @Override
    public void onRoomDestroy(String roomId) {
        String msg = "房间已解散";
        // A dissolved room is reported through showError with code 0.
        showError(0, msg);
    }


    //退出
    public void showEndLiveConfirmDialog() {
        // The positive button is the cancel choice and only logs; the negative button ends the
        // live with leaveRoom(true) and the finish dialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable(true).canceledOnTouchOutside(false)
                .title("是否确定结束本场直播？")
                .content("退出当前页面后，本次直播将会结束,当前房间会立刻解散。");
        builder.positiveText("取消")
                .negativeText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EltaLixLog.reportLegacy(1, getLogModule(), 0, "主播取消结束直播", "0", TAG);
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                EltaLixLog.reportLegacy(1, getLogModule(), 0, "主播结束直播", "0", TAG);
                leaveRoom(true);
                showFinishDialog();
            }
        });
        builder.show();
    }

    public void showExitInfoDialog() {
        // Exiting is blocked while a discussion-learn session is in progress.
        if (liveData != null && liveData.isDiscussLearn() && liveData.isInDiscussing()) {
            showMsg("请先结束正在进行的分组讨论");
            return;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable(true).canceledOnTouchOutside(false)
                .title("当前你正在进行直播，你想进行的操作是？");
        // "Leave for a moment" only finishes the activity, while "end live" opens the end
        // confirmation.
        builder.positiveText("离开一下")
                .negativeText("结束直播")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EltaLixLog.reportLegacy(1, getLogModule(), 0, "主播离开一下", "0", TAG);
                        finish();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                showEndLiveConfirmDialog();
            }
        });
        builder.show();
    }

    public void showPauseLiveConfirmDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable(true).canceledOnTouchOutside(false)
                .title("是否确定暂停当前的直播？")
                .content("退出当前页面后直播暂停，你可以到\"我的直播页面\"再次恢复这场直播，当前房间内观众会继续等待。");
        // Confirming only finishes the activity; cancelling only logs.
        builder.positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EltaLixLog.reportLegacy(1, getLogModule(), 0, "主播确定暂停直播", "0", TAG);
                        finish();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                EltaLixLog.reportLegacy(1, getLogModule(), 0, "主播取消暂停直播", "0", TAG);
            }
        });
        builder.show();
    }

    @Override
    protected void releaseResources() {
        // Kicks whoever is linked (status 3) or pending (status 2) before leaving the room without
        // finishing; at status 1, or with no id, no kick is sent.
        super.releaseResources();
        AnchorInfo anchorInfo = null;
        String userId = null;
        if (3 == linkmicButton.status) {
            anchorInfo = linkmicVideo.getAnchorInfo();
            if (null != anchorInfo) {
                userId = anchorInfo.getUser_id();
            }
        } else if (2 == linkmicButton.status) {
            LinkingUser lu = linkmicButton.getLinkingUser();
            if (null != lu) {
                userId = lu.getUserId();
            }
        }
        if (!TextUtils.isEmpty(userId)) {
            liveRoomImpl.kickoutJoinAnchor(userId);
        }
        EltaLixLog.reportLegacy(1, getLogModule(), 0, "离开房间", "0", TAG);
        leaveRoom(false);
    }

    @Override
    protected String getRoomSource() {
        return mPage_From;
    }

    @Override
    protected int getSemesterId() {
        return 0;
    }

    @Override
    public void OnCancle() {
        // The discussion-room callbacks here and below are delegated to DiscussRoomCallbacks with
        // this activity.
        DiscussRoomCallbacks.onRoomReady(this);
    }

    @Override
    protected void onNetworkConnected() {

    }

    @Override
    protected void onNetworkLost() {

    }

    /**
     * Each comment dialog setting below is read from CommentDialogDefaults for this activity.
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

    @Override
    protected String getPageId() {
        return ROUTER_PATH;
    }

    @Override
    protected int getSceneTag() {
        return 185842;
    }

    @Override
    protected String getSkuMode() {
        return "";
    }

    @Override
    public void onKickoutRoom(boolean isInDiscussRoom) {
        DiscussRoomCallbacks.onRoomEnabled(this, isInDiscussRoom);
    }

    @Override
    public void onPullInRoom(boolean isInDiscussRoom) {
        DiscussRoomCallbacks.onRoomUpdated(this, isInDiscussRoom);
    }

    @Override
    public void onSendContent(int commentType, String content) {
        // Sends comment content to the room through CommentRoomSender.
        CommentRoomSender.sendContentToRoom(this, commentType, content);
    }
}
