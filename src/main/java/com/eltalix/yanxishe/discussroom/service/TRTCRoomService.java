/*
 * Wraps one shared TRTC cloud instance for audio in a discussion room and acts as its event
 * listener. The constructor registers itself with the SDK; joinRoom enters a TRTC room;
 * playPromptMusic plays a prompt track; toggleMute flips the microphone; exitRoom tears everything
 * down. SDK callbacks are logged or reported through logEvent, some error and network cases show
 * toasts on the main thread, and most events are forwarded to a weakly held
 * DiscussTRTCRoomListener. The muted, anchor and trtcRoomId fields are set by joinRoom and read
 * later by the callbacks, by toggleMute and by logEvent.
 */
package com.eltalix.yanxishe.discussroom.service;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.eltalix.astonmartin.HDSingleInstance;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.discussroom.listener.DiscussTRTCRoomListener;
import com.eltalix.yanxishe.modules.tencent.IMAccountManager;
import com.eltalix.yanxishe.modules.tencent.IMConfigGetter;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;

import account.AccountManager;

/**
 * TRTC
 */
public class TRTCRoomService extends TRTCCloudListener {

    /**
     * Local microphone mute state, seeded by joinRoom and inverted by toggleMute, so it must match
     * what was last passed to muteLocalAudio.
     */
    private boolean muted;

    /**
     * Receives SDK log lines once installed by the constructor; onLog is empty, so those lines go
     * nowhere through this listener.
     */
    public static class TRTCLogListener extends TRTCCloudListener.TRTCLogListener {
        @Override
        public void onLog(String log, int level, String module) {

        }
    }

    private AbsBaseActivity activity;
    private TRTCCloud trtcCloud;
    private final String discussRoomId;
    /**
     * The listener is held only weakly, so once the caller is garbage collected every forwarding
     * callback finds null and silently does nothing.
     */
    private WeakReference<DiscussTRTCRoomListener> listenerRef;
    private int trtcRoomId;
    private boolean anchor;
    /**
     * Stays null until playPromptMusic runs, which is why exitRoom checks it before stopping
     * music.
     */
    private TXAudioEffectManager audioEffectManager;

    /**
     * Returns the live listener or null; callers must null-check because the referent can be
     * cleared between calls.
     */
    private DiscussTRTCRoomListener getListener() {
        if (listenerRef != null && listenerRef.get() != null) {
            return listenerRef.get();
        }
        return null;
    }

    /**
     * Binds to the process-wide shared TRTCCloud and makes this object its listener, so SDK events
     * arrive here from the moment of construction.
     */
    public TRTCRoomService(AbsBaseActivity activity, String discussRoomId, DiscussTRTCRoomListener listener) {
        this.activity = activity;
        this.discussRoomId = discussRoomId;

        trtcCloud = TRTCCloud.sharedInstance(activity);
        trtcCloud.setListener(this);
        TRTCCloud.setLogListener(new TRTCLogListener());
        this.listenerRef = new WeakReference<>(listener);
    }

    private static void showMicPermissionToast() {
        ToastUtils.showLong("麦克风打开失败,请授权麦克风权限后重启APP");
    }

    private static void showMicAuthFailToast() {
        ToastUtils.showLong("麦克风授权失败,请授权麦克风权限后重启APP");
    }

    private static void showMicOccupiedToast() {
        ToastUtils.showLong("麦克风打开失败,麦克风正在被其他应用占用");
    }

    private static void showSpeakerFailToast() {
        ToastUtils.showLong("打开扬声器失败,请授权麦克风权限后重启APP");
    }

    private static void showNetworkPoorToast() {
        ToastUtils.showLong("当前网络质量不好");
    }

    /**
     * Only the anchor role captures audio: the saved mute state is applied before startLocalAudio,
     * so an anchor joining with muted=true never sends audible audio. Volume evaluation every 1000
     * ms is what drives onUserVoiceVolume.
     */
    public void joinRoom(int trtcRoomId, boolean anchor, boolean muted) {
        this.anchor = anchor;
        this.muted = muted;
        this.trtcRoomId = trtcRoomId;

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = IMConfigGetter.getSdkAppId();
        params.userId = AccountManager.getInstance().getUid2();
        params.roomId = trtcRoomId;
        params.role = this.anchor ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;
        params.userSig = IMAccountManager.getInstance().getUserSign();

        if (this.anchor) {
            trtcCloud.muteLocalAudio(this.muted);
            trtcCloud.startLocalAudio(1);
        }
        trtcCloud.enterRoom(params, 3);
        trtcCloud.enableAudioVolumeEvaluation(1000);
        logEvent("enterTRTCRoom", "进入房间");
    }

    /**
     * Order matters: the prompt music (id 1) and local audio are stopped, the room is left, and
     * only then is the shared instance destroyed. The trtcCloud field still refers to that
     * destroyed instance afterwards.
     */
    public void exitRoom() {
        if (audioEffectManager != null) {
            audioEffectManager.stopPlayMusic(1);
        }
        trtcCloud.stopLocalAudio();
        trtcCloud.exitRoom();
        TRTCCloud.destroySharedInstance();
        logEvent("exitTRTCRoom", "退出房间");
    }

    /**
     * Plays the URL as music id 1, the same id exitRoom stops; when playback completes the
     * observer passes that id to the listener's onRobotPromptSpeakEnd.
     */
    public void playPromptMusic(@NonNull String currentUrl) {
        audioEffectManager = trtcCloud.getAudioEffectManager();
        TXAudioEffectManager.AudioMusicParam audioMusicParam = new TXAudioEffectManager.AudioMusicParam(1, currentUrl);

        audioEffectManager.startPlayMusic(audioMusicParam);
        audioEffectManager.setMusicObserver(1, new TXAudioEffectManager.TXMusicPlayObserver() {

            @Override
            public void onStart(int id, int errCode) {
                //播放开始回调
            }

            @Override
            public void onPlayProgress(int id, long total, long pts) {
                //播放进度回调
            }

            @Override
            public void onComplete(int id, int errCode) {
                //播放结束回调
                if (getListener() != null) {
                    getListener().onRobotPromptSpeakEnd(id);
                }

            }
        });
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        //SDK与服务器连接断开
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onConnectionLost");
    }

    @Override
    public void onConnectionRecovery() {
        super.onConnectionRecovery();
        //SDK与服务器连接恢复
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onConnectionRecovery");
    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {
        //当前SDK的状态统计
    }

    /**
     * A non-negative elapsed means success and tells the listener whether it joined as anchor; a
     * negative value is the error code, e.g. elapsed -100 is reported and passed as
     * onEltaLixRoomTrtcError(-100, ...).
     */
    @Override
    public void onEnterRoom(long elapsed) {
        //进房成功与否的回调
        if (elapsed >= 0) {
            //进房成功
            EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen enterRoom success elapsed:" + elapsed);
        } else {
            //进房失败
            logEvent("onEnterRoom error", "TRTC Listen enterRoom fail errorcode:" + elapsed);
        }
        DiscussTRTCRoomListener listener = getListener();
        if (listener == null) {
            return;
        }
        if (elapsed >= 0) {
            listener.onLoginTrtcRoomSuccess(anchor);
        } else {

            listener.onEltaLixRoomTrtcError(elapsed, "加入TRTC房间失败，请退出重试");
        }
    }

    /**
     * Four specific codes each post their own microphone or speaker toast through the main
     * handler, so the toast runs on the UI thread whatever thread the SDK called from. Every
     * error, matched or not, is reported and then reaches the listener as an argument-free
     * onError().
     */
    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        logEvent("TRTC onError", MessageFormat.format("TRTC Listen onError errCode:{0} errMsg:{1} extraInfo{2}",
                errorCode, errorMsg, extraInfo.toString()));
        if (-1302 == errorCode) {
            //麦克风打开异常，需要提示
            HDSingleInstance.getMainHandler().post(TRTCRoomService::showMicPermissionToast);

        } else if (-1317 == errorCode) {
            HDSingleInstance.getMainHandler().post(TRTCRoomService::showMicAuthFailToast);

        } else if (-1319 == errorCode) {
            HDSingleInstance.getMainHandler().post(TRTCRoomService::showMicOccupiedToast);

        } else if (-1321 == errorCode) {
            HDSingleInstance.getMainHandler().post(TRTCRoomService::showSpeakerFailToast);
        }

        DiscussTRTCRoomListener listener = getListener();
        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Result codes 0, 1 and 2 get distinct log texts (user left, kicked, room dissolved); every
     * code is also reported and forwarded unchanged to the listener.
     */
    @Override
    public void onExitRoom(int resultCode) {
        if (resultCode == 0) {
            EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onExitRoom 用户主动退出房间 result_code:" + resultCode);
        } else if (1 == resultCode) {
            EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onExitRoom 你已经被踢出TRTC房间 result_code:" + resultCode);
        } else if (2 == resultCode) {
            EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onExitRoom 当前房间整个被解散 result_code:" + resultCode);
        } else {
            EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onExitRoom result_code:" + resultCode);
        }
        logEvent("onExitRoom", "TRTC Listen onExitRoom result_code:" + resultCode);
        DiscussTRTCRoomListener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onExitRoom(resultCode);
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        //用户有可播放的音频流
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC onFirstAudioFrame", userId);
        DiscussTRTCRoomListener listener = getListener();
        if (listener == null) {
            return;
        }
        listener.onFirstAudioFrame(userId);
    }

    @Override
    public void onMicDidReady() {
        super.onMicDidReady();//麦克风设备准备就绪
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "onMicDidReady");

    }

    /**
     * Only the local quality is checked and the remote list is ignored; each callback with quality
     * above 4 posts a new toast.
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        if (trtcQuality.quality > 4) {
            EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "onNetworkQuality:" + trtcQuality + "   当前网络无法支撑 TRTC 的正常通话。");
            HDSingleInstance.getMainHandler().post(TRTCRoomService::showNetworkPoorToast);
        }
        getListener();
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        //主播进入房间的回调
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onRemoteUserEnterRoom userId:" + userId);
        DiscussTRTCRoomListener listener = getListener();
        if (listener != null) {
            listener.onRemoteUserEnterRoom(userId);
        }

    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        //主播离开房间
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onRemoteUserLeaveRoom userId:" + userId + " reason" + reason);
        DiscussTRTCRoomListener listener = getListener();
        if (listener != null) {
            listener.onRemoteUserLeaveRoom(userId, reason);
        }
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC onSendFirstLocalAudioFrame");
        DiscussTRTCRoomListener listener = getListener();
    }

    @Override
    public void onSwitchRole(int errorCode, String errorMsg) {
        super.onSwitchRole(errorCode, errorMsg);
        if (errorCode == 0) {
            EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onSwitchRole success info:" + errorCode);
        } else {
            logEvent("onSwitchRole error", "TRTC Listen onSwitchRole fail error_info:" + errorCode);
        }
        DiscussTRTCRoomListener listener = getListener();

    }

    @Override
    public void onTryToReconnect() {
        super.onTryToReconnect();
        //TRTC正在试图重新连接服务器
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onTryToReconnect");
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onUserAudioAvailable userId:" + userId + " available" + available);
        DiscussTRTCRoomListener listener = getListener();
        if (listener != null) {
            listener.onUserAudioAvailable(userId, available);
        }
    }

    /**
     * Called at the 1000 ms interval set in joinRoom; the volume list is passed through as-is.
     */
    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        DiscussTRTCRoomListener listener = getListener();
        if (listener != null) {
            listener.onUserVoiceVolume(userVolumes, totalVolume);
        }
    }

    /**
     * Unlike the connection callbacks, warnings are reported through logEvent rather than only
     * logged verbosely.
     */
    @Override
    public void onWarning(int errorCode, String errorMsg, Bundle extraInfo) {
        super.onWarning(errorCode, errorMsg, extraInfo);
        logEvent("onWarning", String.format("TRTC Listen onWarning warningCode=%s,warningMsg=%s", errorCode, errorMsg));
    }

    /**
     * Tags every report with code "200001" and the room context; with discussRoomId "abc" and
     * trtcRoomId 42 the context is "roomid=abc,trtcRoomid=42", and trtcRoomId reads 0 before
     * joinRoom.
     */
    private void logEvent(String label, String message) {
        EltaLixLog.reportErrorChain("200001", String.format("roomid=%s,trtcRoomid=%s", discussRoomId, trtcRoomId), label, message);
    }

    /**
     * Inverts and applies the mute state even for an audience member; e.g. after joining with
     * muted=false, the first call mutes and returns true.
     */
    public boolean toggleMute() {
        muted = !muted;
        trtcCloud.muteLocalAudio(muted);
        return muted;
    }
}
