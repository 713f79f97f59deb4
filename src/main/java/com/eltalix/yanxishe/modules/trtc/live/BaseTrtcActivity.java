/*
 * Base Android activity that runs a TRTC real-time audio and video room for its subclasses. A
 * subclass calls joinLiveRoom, which creates the shared TRTCCloud, sets up audio, beauty, encoder
 * and receive options, and asks to enter the room. SDK callbacks reach the inner listener, which
 * holds the activity weakly, updates shared state (roomEntered, audioPushSuccess, the availability
 * maps, the quality scores) and forwards events to the abstract hooks. The lists remoteVideoUsers
 * and audioOpenUsers record which streams this class has started, including the local user's own
 * id, and most control methods do nothing until onEnterRoom has set roomEntered. Audio channel
 * changes are debounced through MainHandler, and exitRoom, a failed entry or any SDK error
 * releases the SDK and clears the tracked lists and maps.
 */
package com.eltalix.yanxishe.modules.trtc.live;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.common.CollectionUtils;
import app.common.GsonHolder;
import app.im.ImManager;
import app.im.TimSigCache;
import viewholder.LiveViewHolder;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.WeakActivityHandler;
import com.eltalix.yanxishe.modules.p2plive.live.BaseLiveActivity;
import com.eltalix.yanxishe.modules.trtc.live.dialog.TRTCSettingDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.AndroidConfig;
import com.eltalix.yanxishe.modules.trtc.live.entity.VideoConfig;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseTrtcActivity extends BaseLiveActivity implements TRTCSettingDialog.OnSettingCompleteListener {

    /**
     * 视频角色：主播
     */
    protected final int roleAnchor = 1;

    /**
     * 视频角色：观众
     */
    protected final int roleAudience = 2;

    /**
     * 进房场景
     */
    private int roomScene = 1;

    /**
     * 视频分辨率
     */
    private int defaultVideoResolution = 106;

    /**
     * 视频帧率
     */
    private int defaultVideoFps = 15;

    /**
     * 视频码率
     */
    private int defaultVideoBitrate = 600;

    /**
     * 视频分辨率模式
     */
    private int defaultResolutionMode = 1;

    /**
     * Built in joinLiveRoom; methods that read userId or role from it assume joinLiveRoom got that
     * far, which the roomEntered guards ensure for most callers.
     */
    private TRTCCloudDef.TRTCParams trtcParams;
    private TRTCCloud trtcCloud;

    /**
     * Added to a quality value to form its score and appended to the userId to form its key in
     * qualityScores; local reports use 10 and remote reports use 20.
     */
    protected final int localQualityType = 10;

    protected final int remoteQualityType = 20;

    /**
     * Highest quality score per userId plus type, filled by reportQuality and drained by
     * popQualityReport; both are synchronized on the activity.
     */
    Map<String, Integer> qualityScores = new HashMap<>();

    /**
     * Last availability the SDK reported per user, written after the subclass hook runs; it is
     * cleared when the SDK is released.
     */
    private Map<String, Boolean> audioAvailableMap = new HashMap<>();

    private Map<String, Boolean> videoAvailableMap = new HashMap<>();

    /**
     * Created in initData; initTrtcSdk hands it to the SDK as the callback handler, and
     * sendAudioChannelMessage posts to it, so it must exist before either runs.
     */
    public MainHandler mMainHandler;
    private TRTCCloudListener trtcListener;

    /**
     * Users whose video this class is currently rendering; the local user's own id is added here
     * when the local preview starts.
     */
    private List<String> remoteVideoUsers = new ArrayList<>();

    /**
     * Users whose audio this class has opened, including the local user while the local audio
     * channel exists.
     */
    private List<String> audioOpenUsers = new ArrayList<>();

    /**
     * View holders per rendering user, held weakly so a recycled or destroyed view is not kept
     * alive; hideVideoView reads them on the first frame.
     */
    protected Map<String, WeakReference<LiveViewHolder>> remoteViewHolders = new HashMap<>();

    private TRTCSettingDialog settingDialog;

    /**
     * Set true by the first sent local audio frame and false when the local audio channel is
     * removed.
     */
    private boolean audioPushSuccess;
    /**
     * True only between a successful onEnterRoom callback and releaseTrtcSdk; it is not set by
     * joinLiveRoom itself.
     */
    private boolean roomEntered;

    protected abstract void onHandleMessage(Message message);

    protected abstract void onDelayedTask();

    protected abstract void onEnterRoomSuccess();

    protected abstract void onNetworkPoor(String userId, int type);

    protected abstract void onUserVideoChanged(String userId, boolean available);

    protected abstract void onUserAudioChanged(String userId, boolean available);

    protected abstract void onVolumeChanged(int volume);

    protected abstract void onAudioEffectFinished2(int effectId, boolean success);

    protected abstract void onAudioPushChanged(boolean pushing);

    protected abstract void onError3(String errorType, String msg);

    protected abstract void prepareLocalVideo();

    @Override
    public void onSettingComplete() {
    }

    /**
     * Keeps the worst quality seen per user and type until popQualityReport drains it. Example:
     * userId "u1", remote type 20, quality 5 gives key "u120" and score 25; with no earlier entry
     * it is stored because 5 is above 4, and a later quality 3 (score 23) is ignored because 23 is
     * not above 25.
     */
    private synchronized void reportQuality(int type, String userId, int quality) {
        // Reports with an empty userId are dropped and never reach onNetworkPoor.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            String mapKey = userId + type;

            boolean update = false;
            int nowScore = type + quality;
            Integer score = qualityScores.get(mapKey);
            if (score != null) {
                if (nowScore > score) {
                    // 更大值被覆盖
                    update = true;
                }
            } else {
                // A first report is stored only if its quality is above 4; lower values leave no
                // entry, so a later report for that key is again judged by this rule.
                if (quality > 4) {
                    update = true;
                }
            }

            if (update) {
                qualityScores.put(mapKey, nowScore);
            }

            // The poor-network hook fires for any report above 5 whose user is being rendered,
            // whether or not the score was stored.
            if (isRemoteVideoShowing(userId) && quality > 5) {
                this.onNetworkPoor(userId, type);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAudioStreamPushingSuccess() {
        return audioPushSuccess;
    }

    /**
     * The local user's id sits in remoteVideoUsers while the local preview runs, so this checks
     * that list for our own id.
     */
    public boolean isSelfVideoLiving() {
        return isRemoteVideoShowing(trtcParams.userId);
    }

    /**
     * Stops local capture, remote playback and the room, then detaches the listener so no further
     * callbacks reach this activity before the shared instance is destroyed.
     */
    private void releaseTrtcSdk() {

        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.muteAllRemoteAudio(true);
            trtcCloud.stopAllRemoteView();

            trtcCloud.exitRoom();
            trtcCloud.setListener(null);
        }

        // Clearing the lists keeps later open calls from thinking a stream is still running after
        // the SDK was rebuilt.
        audioOpenUsers.clear();
        remoteVideoUsers.clear();

        audioAvailableMap.clear();
        videoAvailableMap.clear();

        // After this, trtcCloud still refers to the destroyed instance until initTrtcSdk replaces
        // it; the roomEntered guards keep most methods from using it.
        TRTCCloud.destroySharedInstance();
        roomEntered = false;
        EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC releaseTRTCSDK");
    }

    /**
     * Needs settingDialog, so initTrtcSdk must run first. Without a config the default fields are
     * used; with one, the resolution, fps and bitrate come from it, and an exception while reading
     * it skips setting the encoder entirely.
     */
    private void applyVideoConfig(VideoConfig videoConfig) {

        //编码参数
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        if (videoConfig == null) {
            encParam.videoResolution = defaultVideoResolution;
            encParam.videoFps = defaultVideoFps;
            encParam.videoBitrate = defaultVideoBitrate;
            encParam.videoResolutionMode = defaultResolutionMode;
            trtcCloud.setVideoEncoderParam(encParam);
        } else {
            try {
                encParam.videoResolution = videoConfig.getVideo_resolution();
                encParam.videoFps = videoConfig.getVideo_fps();
                encParam.videoBitrate = videoConfig.getVideo_bitrate();
                encParam.videoResolutionMode = defaultResolutionMode;
                trtcCloud.setVideoEncoderParam(encParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //网络流控相关参数
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        // Network QoS mode and preference always come from the settings dialog, not from the
        // VideoConfig.
        qosParam.controlMode = settingDialog.getQosControlMode();
        qosParam.preference = settingDialog.getQosPreference();
        trtcCloud.setNetworkQosParam(qosParam);

        // 大小流视频编码器参数
        TRTCCloudDef.TRTCVideoEncParam smallParams = new TRTCCloudDef.TRTCVideoEncParam();
        smallParams.videoResolution = 100; // 小流分辨率
        smallParams.videoFps = settingDialog.getVideoFps();
        smallParams.videoBitrate = 100; // 小流码率
        smallParams.videoResolutionMode = defaultResolutionMode;
        // The small stream is configured but left disabled, so remote users receive only the main
        // stream.
        boolean enable = false;
        trtcCloud.enableEncSmallVideoStream(enable, smallParams);
        // 优先拉大流
        trtcCloud.setPriorRemoteVideoStreamType(0);
    }

    /**
     * true passes 0 and false passes 1 to the SDK.
     */
    private void setLocalViewFillMode(boolean fillMode) {
        if (fillMode) {
            trtcCloud.setLocalViewFillMode(0);
        } else {
            trtcCloud.setLocalViewFillMode(1);
        }
    }

    private void setLocalViewRotation(boolean rotation) {
        if (rotation) {
            trtcCloud.setLocalViewRotation(0);
        } else {
            trtcCloud.setLocalViewRotation(1);
        }
    }

    /**
     * 设置系统音量类型
     */
    protected void setSystemVolumeType(boolean forceOriginVolumeType) {
        // true passes 1 and false passes 0; enterTrtcRoom passes true unless the Android config
        // says otherwise.
        if (forceOriginVolumeType) {
            trtcCloud.setSystemVolumeType(1);
        } else {
            trtcCloud.setSystemVolumeType(0);
        }
    }

    /**
     * 设置音频路由
     */
    private void setAudioRouteSpeaker(boolean enabled) {
        // true passes 0 and false passes 1; enterTrtcRoom calls it with true.
        if (enabled) {
            trtcCloud.setAudioRoute(0);
        } else {
            trtcCloud.setAudioRoute(1);
        }
    }

    private void setVolumeEvaluation(boolean enable) {
        // Volume is reported every 300 ms while enabled; 0 turns reporting off, which stops
        // onUserVoiceVolume and so onVolumeChanged.
        int interval = 300;
        if (enable) {
            trtcCloud.enableAudioVolumeEvaluation(interval);
        } else {
            trtcCloud.enableAudioVolumeEvaluation(0);
        }
    }

    /**
     * 设置重力感应
     */
    private void setGravitySensor(boolean enable) {
        // true passes 2 and false passes 0; enterTrtcRoom calls it with false.
        if (enable) {
            trtcCloud.setGSensorMode(2);
        } else {
            trtcCloud.setGSensorMode(0);
        }
    }

    /**
     * enterTrtcRoom passes false for both, so remote audio and video are not received on their
     * own; they are started through muteRemoteAudioUser and switchRemoteVideo.
     */
    private void setStreamRecvMode(boolean enableAutoRecAudio, boolean enableAutoRecVideo) {
        EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC enableStreamRecMode enableAutoRecAudio:" + enableAutoRecAudio + " enableAutoRecVideo" + enableAutoRecVideo);
        trtcCloud.setDefaultStreamRecvMode(enableAutoRecAudio, enableAutoRecVideo);
    }

    /**
     * Applies all device, beauty, view, volume, encoder and receive settings before calling
     * enterRoom, so they are in place when the room starts; the result arrives later in
     * onEnterRoom.
     */
    private void enterTrtcRoom(VideoConfig videoConfig) {
        trtcCloud.enableAudioEarMonitoring(true);

        setVolumeEvaluation(true);
        setAudioRouteSpeaker(true);
        setGravitySensor(false);

        TXBeautyManager txBeautyManager = trtcCloud.getBeautyManager();
        if (txBeautyManager != null) {
            // Without a config, beauty style 0 with beauty, whiteness and ruddiness levels of 5
            // are used; with one, all four come from it, and an exception stops at the first
            // failing setter.
            if (videoConfig == null) {
                //美颜
                txBeautyManager.setBeautyStyle(0);
                txBeautyManager.setBeautyLevel(5);
                //美白
                txBeautyManager.setWhitenessLevel(5);
                //红润
                txBeautyManager.setRuddyLevel(5);
            } else {
                try {
                    //美颜
                    txBeautyManager.setBeautyStyle(videoConfig.getBeauty_style());
                    txBeautyManager.setBeautyLevel(videoConfig.getBeauty_level());
                    //美白
                    txBeautyManager.setWhitenessLevel(videoConfig.getWhiteness_level());
                    //红润
                    txBeautyManager.setRuddyLevel(videoConfig.getRuddiness_level());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        setLocalViewFillMode(true);
        setLocalViewRotation(true);

        // Defaults to true; only a config that carries an Android config can turn it off.
        boolean systemForceVolumeType = true;
        if (videoConfig != null) {
            AndroidConfig androidConfig = videoConfig.getAndroid_config();
            if (androidConfig != null) {
                systemForceVolumeType = androidConfig.isForceVolumeTypeMedia();
            }
        }

        setSystemVolumeType(systemForceVolumeType);
        applyVideoConfig(videoConfig);

        //收流策略
        setStreamRecvMode(false, false);

        trtcCloud.enterRoom(trtcParams, roomScene);
        EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC enterRoom");
    }

    private void exitTrtcRoom() {
        releaseTrtcSdk();
        EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC exitRoom");
    }

    /**
     * Replaces any earlier dialog, handler binding and listener. The listener is attached to the
     * shared instance with mMainHandler as its handler, so callbacks run on that handler's thread.
     */
    private void initTrtcSdk() {
        settingDialog = new TRTCSettingDialog(this, this, roomScene);

        trtcListener = new TrtcListener(this);
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.setListenerHandler(mMainHandler);
        trtcCloud.setListener(trtcListener);
        trtcCloud.enableCustomVideoCapture(false);

        EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC initTRTCSDK");
    }

    /**
     * @param keepSpeakingChannel 保持音频通道
     */
    private synchronized void keepAudioSpeaking(boolean create, boolean keepSpeakingChannel) {
        if (!isRoomEntered()) {
            return;
        }
        if (create) {
            if (!audioOpenUsers.contains(trtcParams.userId)) {
                audioOpenUsers.add(trtcParams.userId);
            }
            trtcCloud.startLocalAudio();
            if (keepSpeakingChannel) {
                trtcCloud.muteLocalAudio(false);
            } else {
                //只建立音频通道而没有立即开麦
                trtcCloud.muteLocalAudio(false);
                trtcCloud.muteLocalAudio(true);
            }
        } else {
            audioOpenUsers.remove(trtcParams.userId);
            trtcCloud.stopLocalAudio();
            trtcCloud.muteLocalAudio(true);
            audioPushSuccess = false;
            this.onAudioPushChanged(audioPushSuccess);
        }

        EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC sendTaskForkeepAudioSpeakingChannel " + (create ? "startLocalAudio" : "stopLocalAudio"));
    }

    private void onRemoteUserLeft() {

    }

    /**
     * Static and weakly referencing the activity so the SDK does not keep a finished activity
     * alive; every callback returns early once the activity is gone, finishing or destroyed.
     */
    private static class TrtcListener extends TRTCCloudListener {
        private WeakReference<BaseTrtcActivity> activityRef;

        /**
         * true when the reference is empty or the activity is finishing or destroyed.
         */
        private boolean isActivityInvalid() {
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
                return true;
            }

            return false;
        }

        public TrtcListener(BaseTrtcActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        /**
         * elapsed is non-negative on success and a negative code on failure. On success
         * roomEntered becomes true before onEnterRoomSuccess so the subclass can use the guarded
         * methods at once. On failure the SDK is released and the error type becomes, for example,
         * "-1|-100" for elapsed -100.
         */
        @Override
        public void onEnterRoom(long elapsed) {
            if (isActivityInvalid()) {
                return;
            }
            BaseTrtcActivity activity = activityRef.get();
            if (elapsed >= 0) {
                EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen exitRoom success elapsed:" + elapsed);
                activity.roomEntered = true;
                activity.onEnterRoomSuccess();
            } else {
                EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen exitRoom fail errorcode:" + elapsed);
                activity.exitTrtcRoom();
                activity.roomEntered = false;
                activity.onError3("-1|" + elapsed, "加入TRTC房间失败，请退出重试");

            }
        }

        /**
         * reason 0 is a normal exit and is only logged; 1 and 2 raise onError3 with type "-2|1" or
         * "-2|2"; other values are only logged.
         */
        @Override
        public void onExitRoom(int reason) {
            if (isActivityInvalid()) {
                return;
            }
            String s = "-2|" + reason;
            BaseTrtcActivity activity = activityRef.get();
            if (0 != reason) {
                if (1 == reason) {
                    //你已经被踢出TRTC房间
                    activity.onError3(s, "你已经被踢出TRTC房间");
                } else if (2 == reason) {
                    //当前TRTC房间被解散
                    activity.onError3(s, "当前TRTC房间被解散");
                }
            }
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onExitRoom result_code:" + reason);
        }

        /**
         * Only logs; trtcParams.role was already changed by switchRole before the request,
         * whatever code comes back.
         */
        @Override
        public void onSwitchRole(int code, String msg) {
            super.onSwitchRole(code, msg);
            if (isActivityInvalid()) {
                return;
            }
            BaseTrtcActivity activity = activityRef.get();
            if (code == 0) {
                EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onSwitchRole success info:" + msg);
            } else {
                EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onSwitchRole fail error_info:" + msg);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            if (isActivityInvalid()) {
                return;
            }
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onRemoteUserEnterRoom userId:" + userId);
        }

        /**
         * Remote leaves are logged and handed to onRemoteUserLeft, which does nothing; the user's
         * tracked lists and maps are left as they are.
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            if (isActivityInvalid()) {
                return;
            }
            BaseTrtcActivity activity = activityRef.get();
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onRemoteUserLeaveRoom userId:" + userId + " reason" + reason);

            activity.onRemoteUserLeft();
        }

        /**
         * The subclass hook runs before the map is updated, so inside onUserAudioChanged
         * isAudioAvailable still returns the previous value; the same order holds for video.
         */
        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            if (isActivityInvalid()) {
                return;
            }
            BaseTrtcActivity activity = activityRef.get();
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onUserAudioAvailable userId:" + userId + " available" + available);
            activity.onUserAudioChanged(userId, available);
            activity.audioAvailableMap.put(userId, available);
        }

        /**
         * Picks the first non-null entry whose userId is empty or equals our own id and reports
         * its volume; entries for other users are skipped, so remote volumes never reach
         * onVolumeChanged.
         */
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            if (isActivityInvalid()) {
                return;
            }
            BaseTrtcActivity activity = activityRef.get();
            String myUserId = null;
            if (activity.trtcParams != null) {
                myUserId = activity.trtcParams.userId;
            }
            TRTCCloudDef.TRTCVolumeInfo info = null;
            if (userVolumes != null) {
                Iterator<TRTCCloudDef.TRTCVolumeInfo> iterator = userVolumes.iterator();
                while (iterator.hasNext()) {
                    TRTCCloudDef.TRTCVolumeInfo item = iterator.next();
                    if (item == null) {
                        continue;
                    }
                    // An entry with an empty userId is accepted without comparing ids.
                    if (!TextUtils.isEmpty(item.userId)) {
                        if (!TextUtils.equals(item.userId, myUserId)) {
                            continue;
                        }
                    }

                    info = item;
                    break;
                }
            }
            if (info != null) {
                activity.onVolumeChanged(info.volume);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            if (isActivityInvalid()) {
                return;
            }
            BaseTrtcActivity activity = activityRef.get();
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onUserVideoAvailable userId:" + userId + " available" + available);
            activity.onUserVideoChanged(userId, available);
            activity.videoAvailableMap.put(userId, available);
        }

        /**
         * The first sent audio frame is the signal that the local audio push is working;
         * isAudioStreamPushingSuccess reads the flag set here.
         */
        @Override
        public void onSendFirstLocalAudioFrame() {
            if (isActivityInvalid()) {
                return;
            }
            BaseTrtcActivity activity = activityRef.get();
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC onSendFirstLocalAudioFrame");
            activity.audioPushSuccess = true;
            activity.onAudioPushChanged(activity.audioPushSuccess);
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            if (isActivityInvalid()) {
                return;
            }
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC onSendFirstLocalVideoFrame", streamType);
        }

        /**
         * Our own quality goes in with type 10 and each other user's with type 20, giving separate
         * keys even for the same userId.
         */
        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality myQuality, ArrayList<TRTCCloudDef.TRTCQuality> others) {
            if (isActivityInvalid()) {
                return;
            }
            BaseTrtcActivity activity = activityRef.get();
            if (myQuality != null) {
                int type = myQuality.quality;
                String userId = myQuality.userId;
                activity.reportQuality(activity.localQualityType, userId, type);
            }

            if (others != null) {
                for (TRTCCloudDef.TRTCQuality item : others) {
                    int quality = item.quality;
                    String userId = item.userId;
                    activity.reportQuality(activity.remoteQualityType, userId, quality);
                }
            }
        }

        /**
         * The first frame of a stream hides that user's cover view; an empty userId is mapped to
         * our own id so the local preview is matched in remoteVideoUsers and remoteViewHolders.
         */
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            if (isActivityInvalid()) {
                return;
            }
            BaseTrtcActivity activity = activityRef.get();
            // 空 userId 表示本地画面
            String videoUserId = userId;
            if (TextUtils.isEmpty(userId)) {
                videoUserId = null;
                if (activity.trtcParams != null) {
                    videoUserId = activity.trtcParams.userId;
                }
            }
            activity.hideVideoView(videoUserId, streamType, width, height);
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC onFirstVideoFrame", userId, streamType, width, height);
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            if (isActivityInvalid()) {
                return;
            }
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC onFirstAudioFrame", userId);
        }

        /**
         * SDK code 0 becomes success true; any other code becomes false.
         */
        @Override
        public void onAudioEffectFinished(int effectId, int code) {
            if (isActivityInvalid()) {
                return;
            }
            BaseTrtcActivity activity = activityRef.get();
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onAudioEffectFinished effctId:" + effectId + " resultCode" + code);
            activity.onAudioEffectFinished2(effectId, code == 0);
        }

        @Override
        public void onStatistics(TRTCStatistics statistics) {
            isActivityInvalid();
        }

        /**
         * Any SDK error releases the SDK and reports type "-3|" plus the code, for example
         * "-3|-1317", then four codes also show a toast posted to the main handler. extraInfo is
         * passed to toString without a null check.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            if (isActivityInvalid()) {
                return;
            }
            EltaLixLog.logVerboseFormat("TRTC_ROOM", MessageFormat.format("TRTC Listen onError errCode:{0} errMsg:{1} extraInfo{2}", errCode, errMsg, extraInfo.toString()));
            String s = "-3|" + errCode;
            BaseTrtcActivity activity = activityRef.get();
            activity.exitTrtcRoom();
            activity.onError3(s, errMsg);

            if (-1302 == errCode) {
                // -1302 shows the microphone open failure toast, -1317 the microphone permission
                // toast, -1319 the microphone busy toast and -1321 the speaker toast; other codes
                // show none.
                GsonHolder.getMainHandler().post(TrtcListener::showMicOpenFailed);
            } else if (-1317 == errCode) {
                GsonHolder.getMainHandler().post(TrtcListener::showMicAuthFailed);
            } else if (-1319 == errCode) {
                GsonHolder.getMainHandler().post(TrtcListener::showMicOccupied);
            } else if (-1321 == errCode) {
                GsonHolder.getMainHandler().post(TrtcListener::showSpeakerOpenFailed);
            }
        }

        /**
         * Warnings and connection state changes are only logged; they do not change roomEntered or
         * call any subclass hook.
         */
        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(warningCode, warningMsg, extraInfo);
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onWarning", warningCode, warningMsg);
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onConnectionLost");
        }

        @Override
        public void onTryToReconnect() {
            super.onTryToReconnect();
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onTryToReconnect");
        }

        @Override
        public void onConnectionRecovery() {
            super.onConnectionRecovery();
            EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC Listen onConnectionRecovery");
        }

        private static void showMicOpenFailed() {
            ToastUtils.showLong("麦克风打开失败,请授权麦克风权限后重启APP");
        }

        private static void showMicAuthFailed() {
            ToastUtils.showLong("麦克风授权失败,请授权麦克风权限后重启APP");
        }

        private static void showMicOccupied() {
            ToastUtils.showLong("麦克风打开失败,麦克风正在被其他应用占用");
        }

        private static void showSpeakerOpenFailed() {
            ToastUtils.showLong("打开扬声器失败,请授权麦克风权限后重启APP");
        }

    }

    /**
     * 取出并清空流质记录
     *
     * @return 形如 key:value;key:value 的记录
     */
    protected synchronized String popQualityReport() {
        StringBuilder builder = new StringBuilder();
        int position = 0;
        try {
            Map<String, Integer> qualities = this.qualityScores;
            Iterator<Map.Entry<String, Integer>> iterator = qualities.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Integer> item = iterator.next();
                String key = item.getKey();
                Integer value = item.getValue();
                if (!TextUtils.isEmpty(key)) {
                    // Entries with a zero score are left out of the text but are still cleared
                    // with the rest.
                    if (value != 0) {
                        if (position != 0) {
                            builder.append(";");
                        }
                        builder.append(key);
                        builder.append(":");
                        builder.append(value);
                    }
                }

                position += 1;
            }
            qualities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Reads the role stored in trtcParams, which switchRole changes before the SDK confirms, so it
     * reflects the last request.
     */
    protected boolean isAnchor() {
        if (!isRoomEntered()) {
            return false;
        }
        // 20：主播
        return 20 == trtcParams.role;
    }

    protected boolean isRoomEntered() {
        return roomEntered;
    }

    /**
     * Tells what this class opened, as opposed to isAudioAvailable, which tells what the SDK last
     * reported.
     */
    protected boolean isAudioUserOpen(String userId) {
        if (!isRoomEntered()) {
            return false;
        }
        if (CollectionUtils.isEmpty(audioOpenUsers)) {
            return false;
        }
        return audioOpenUsers.contains(userId);
    }

    /**
     * A user never reported, or reported before the last release, counts as unavailable; unlike
     * the list checks, this does not look at roomEntered.
     */
    protected boolean isAudioAvailable(String userId) {
        Boolean aBoolean = audioAvailableMap.get(userId);
        if (aBoolean == null) {
            return false;
        }
        return aBoolean;
    }

    /**
     * Also true for our own id while the local preview runs, because openVideoLiveChannel adds it
     * to the same list.
     */
    protected boolean isRemoteVideoShowing(String userId) {
        if (!isRoomEntered()) {
            return false;
        }
        if (CollectionUtils.isEmpty(remoteVideoUsers)) {
            return false;
        }
        return remoteVideoUsers.contains(userId);
    }

    protected boolean isVideoAvailable(String userId) {
        Boolean aBoolean = videoAvailableMap.get(userId);
        if (aBoolean == null) {
            return false;
        }
        return aBoolean;
    }

    /**
     * enable true unmutes every remote user and false mutes them; audioOpenUsers is not changed.
     */
    protected void muteAllRemoteAudio(boolean enable) {
        if (!isRoomEntered()) {
            return;
        }
        trtcCloud.muteAllRemoteAudio(!enable);
        EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC muteAllRemoteAudio " + !enable);
    }

    /**
     * enable true opens the user's audio and records it in audioOpenUsers; false mutes it and
     * drops the record. Adding is skipped for an id already listed, so the list holds no
     * duplicates.
     */
    protected void muteRemoteAudioUser(String userId, boolean enable) {
        if (!isRoomEntered()) {
            return;
        }
        if (enable) {
            if (!audioOpenUsers.contains(userId)) {
                audioOpenUsers.add(userId);
            }
        } else {
            audioOpenUsers.remove(userId);
        }

        //静音或解除静音远端用户的音频。false：取消对该用户静音；true：对该用户静音
        trtcCloud.muteRemoteAudio(userId, !enable);
        EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC muteRemoteAudio userId:" + userId + " open" + enable);
    }

    /**
     * Only mutes or unmutes the microphone; local audio must already have been started by
     * keepAudioSpeaking for open true to be heard.
     */
    public void openAudioLiveChannel(boolean open) {
        if (!isRoomEntered()) {
            return;
        }
        //静音/取消静音本地的音频,可以通过该接口实现本地用户的闭麦和开麦功能,false：取消静音，true：静音
        trtcCloud.muteLocalAudio(!open);
        EltaLixLog.logVerboseFormat("TRTC_ROOM", "TRTC openAudioLiveChannel muteLocalAudio:" + !open);
    }

    /**
     * Debounces audio channel changes: a pending request is dropped and the new one runs 150 ms
     * later, so of several calls within 150 ms only the last reaches keepAudioSpeaking.
     */
    protected void sendAudioChannelMessage(boolean create, boolean keepSpeakingChannel) {
        if (mMainHandler.hasMessages(1)) {
            mMainHandler.removeMessages(1);
        }
        Message message = Message.obtain();
        message.what = 1;
        AudioChannelOption channelOption = new AudioChannelOption(create, keepSpeakingChannel);
        message.obj = channelOption;
        mMainHandler.sendMessageDelayed(message, 150);
    }

    /**
     * Starting is skipped for a user already listed and stopping for one not listed, so repeated
     * calls are harmless. The view holder is stored weakly so the first frame callback can hide
     * its cover, and a null holder still marks the user as rendering but starts no view.
     */
    protected void switchRemoteVideo(String userId, boolean open, LiveViewHolder viewHolder) {
        if (!isRoomEntered()) {
            return;
        }
        EltaLixLog.logDebugFormat("TRTC_ROOM", "video action1:" + open, "live user:" + userId);
        TXCloudVideoView videoView = null;
        View coverView = null;
        if (viewHolder != null) {
            videoView = viewHolder.getVideoView();
            coverView = viewHolder.getCoverView();
        }
        // The cover stays visible until onFirstVideoFrame hides it, so no blank view shows while
        // the stream starts.
        if (open) {
            EltaLixLog.logDebugFormat("TRTC_ROOM", "video action2:" + open, "live user:" + userId);
            if (!this.remoteVideoUsers.contains(userId)) {
                EltaLixLog.logDebugFormat("TRTC_ROOM", "video action3:" + open, "live user:" + userId);
                remoteViewHolders.put(userId, new WeakReference<>(viewHolder));
                this.trtcCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0, 0, 0.1f, 0));
                this.trtcCloud.setRemoteSubStreamViewFillMode(userId, 0);
                if (videoView != null) {
                    //开始渲染远端用户的视频画面
                    this.trtcCloud.startRemoteView(userId, videoView);
                    videoView.setUserId(userId);
                }
                this.remoteVideoUsers.add(userId);
            }
        } else {
            EltaLixLog.logDebugFormat("TRTC_ROOM", "video action2:" + open, "live user:" + userId);
            if (this.remoteVideoUsers.contains(userId)) {
                EltaLixLog.logDebugFormat("TRTC_ROOM", "video action3:" + open, "live user:" + userId);
                this.trtcCloud.stopRemoteView(userId);
                // On stop the cover is shown again over the last frame and the holder's weak
                // reference is dropped.
                if (coverView != null) {
                    coverView.setVisibility(View.VISIBLE);
                }
                this.remoteVideoUsers.remove(userId);
                remoteViewHolders.remove(userId);//移除弱引用
            }
        }
    }

    /**
     * Mutes every stream in remoteVideoUsers without removing it from the list, so
     * unmuteAllRemoteVideo can restore the same set; our own id mutes the local video and others
     * mute their remote stream.
     */
    protected void muteAllRemoteVideo() {
        if (!isRoomEntered()) {
            return;
        }
        if (!CollectionUtils.isEmpty(remoteVideoUsers)) {
            Iterator<String> iterator = remoteVideoUsers.iterator();
            while (iterator.hasNext()) {
                String userId = iterator.next();
                if (TextUtils.equals(userId, trtcParams.userId)) {
                    trtcCloud.muteLocalVideo(true);
                } else {
                    //同一个房间内其他用户的视频流
                    trtcCloud.muteRemoteVideoStream(userId, true);
                }
            }
        }
    }

    /**
     * Reverses muteAllRemoteVideo for every listed user, our own id unmuting the local video.
     */
    protected void unmuteAllRemoteVideo() {
        if (!isRoomEntered()) {
            return;
        }
        if (!CollectionUtils.isEmpty(remoteVideoUsers)) {
            Iterator<String> iterator = remoteVideoUsers.iterator();
            while (iterator.hasNext()) {
                String userId = iterator.next();
                if (TextUtils.equals(userId, trtcParams.userId)) {
                    trtcCloud.muteLocalVideo(false);
                } else {
                    trtcCloud.muteRemoteVideoStream(userId, false);
                }
            }
        }
    }

    /**
     * Local counterpart of switchRemoteVideo: our own id goes into remoteVideoUsers and
     * remoteViewHolders so isSelfVideoLiving and hideVideoView treat the preview like any rendered
     * stream.
     */
    public void openVideoLiveChannel(boolean open, LiveViewHolder viewHolder) {
        if (!isRoomEntered()) {
            return;
        }
        EltaLixLog.logDebugFormat("TRTC_ROOM", "my video action1:" + open);
        TXCloudVideoView local = null;
        View coverView = null;

        if (viewHolder != null) {
            local = viewHolder.getVideoView();
            coverView = viewHolder.getCoverView();
        }
        if (open) {
            EltaLixLog.logDebugFormat("TRTC_ROOM", "my video action2:" + open);
            if (!this.remoteVideoUsers.contains(trtcParams.userId)) {
                EltaLixLog.logDebugFormat("TRTC_ROOM", "my video action3:" + open);
                remoteViewHolders.put(trtcParams.userId, new WeakReference<>(viewHolder));
                // The subclass prepares for local video before the camera preview starts.
                prepareLocalVideo();

                if (local != null) {
                    //开启本地摄像头采集和预览。
                    this.trtcCloud.startLocalPreview(true, local);
                    local.setUserId(trtcParams.userId);
                }
                this.remoteVideoUsers.add(trtcParams.userId);
            }
        } else {
            EltaLixLog.logDebugFormat("TRTC_ROOM", "my video action2:" + open);
            if (this.remoteVideoUsers.contains(trtcParams.userId)) {
                EltaLixLog.logDebugFormat("TRTC_ROOM", "my video action3:" + open);
                if (coverView != null) {
                    coverView.setVisibility(View.VISIBLE);
                }
                this.remoteVideoUsers.remove(trtcParams.userId);
                this.trtcCloud.stopLocalPreview();
                remoteViewHolders.remove(trtcParams.userId);//移除弱引用
            }
        }
    }

    /**
     * Runs on the first frame of any stream; it does nothing unless the user is listed as
     * rendering and its view holder and cover view still exist.
     */
    private void hideVideoView(String userId, int streamType, int width, int height) {
        if (!isRoomEntered()) {
            return;
        }
        if (isRemoteVideoShowing(userId)) {
            WeakReference<LiveViewHolder> reference = remoteViewHolders.get(userId);
            if (reference != null && reference.get() != null && reference.get().getCoverView() != null) {
                // For our own id this also unmutes the local video, undoing an earlier
                // muteAllRemoteVideo once frames arrive.
                if (TextUtils.equals(userId, trtcParams.userId)) {
                    trtcCloud.muteLocalVideo(false);
                }
                reference.get().getCoverView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing before a successful entry; SDK teardown on failed entry or error is done by the
     * listener instead.
     */
    protected void exitRoom() {
        if (!isRoomEntered()) {
            return;
        }
        exitTrtcRoom();
    }

    /**
     * A request for the role already held returns at once; otherwise the SDK role toggles between
     * 20 and 21. Example: role roleAnchor while trtcParams.role is 21 gives 20. A role equal to
     * neither constant also toggles.
     */
    protected void switchRole(int role) {
        if (!isRoomEntered()) {
            return;
        }
        // 20：主播，21：观众
        int myRole = trtcParams.role;
        if (role == roleAnchor) {
            if (myRole == 20) {
                return;
            }
        } else if (role == roleAudience) {
            if (myRole == 21) {
                return;
            }
        }

        int newRole = 20;
        if (myRole == 20) {
            newRole = 21;
        }
        trtcParams.role = newRole;
        trtcCloud.switchRole(newRole);
    }

    /**
     * Returns true once entry has been requested, not when it succeeds; success or failure comes
     * later through onEnterRoom. It returns false if the IM session is not logged in, the userId
     * is not the signed-in IM user, or there is no user signature. Exceptions are reported as
     * "-4|-1" with the exception message.
     */
    protected boolean joinLiveRoom(String userId, int role, int roomId, VideoConfig videoConfig) {
        try {
            // The SDK is set up before the checks, so it exists even when one of them returns
            // false.
            initTrtcSdk();
            String rec_config = "";
            int SDKAPPID = TimSigCache.getAppId();
            if (!ImManager.getInstance().isLoggedIn()) {
                return false;
            }

            if (!TextUtils.equals(userId, ImManager.getInstance().getSelfUserId())) {
                return false;
            }

            String userSig = ImManager.getInstance().getUserSig();
            if (TextUtils.isEmpty(userSig)) {
                return false;
            }

            // The recording config is used only when the VideoConfig gives a non-empty one;
            // otherwise an empty string is passed.
            if (videoConfig != null && !TextUtils.isEmpty(videoConfig.getRecoding_config())) {
                rec_config = videoConfig.getRecoding_config();
            }

            trtcParams = new TRTCCloudDef.TRTCParams(SDKAPPID, userId, userSig, roomId, "", rec_config);
            // roleAnchor maps to 20 and any other role to 21.
            trtcParams.role = role == roleAnchor ? 20 : 21;

            enterTrtcRoom(videoConfig);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            String errType = "-4|" + -1;
            String errMsg = e.getMessage();
            this.onError3(errType, errMsg);
            return false;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must run before joinLiveRoom, because initTrtcSdk gives this handler to the SDK and
        // sendAudioChannelMessage posts to it.
        mMainHandler = new MainHandler(this);
        if (Config.IS_DEV_DEVICE) {
            // On development devices the settings dialog exists before joinLiveRoom, which
            // replaces it in initTrtcSdk.
            settingDialog = new TRTCSettingDialog(this, this, roomScene);
        }
    }

    public static class MainHandler extends WeakActivityHandler<BaseTrtcActivity> {

        /**
         * Instantiates a new Weak activity handler.
         *
         * @param activity the activity
         */
        public MainHandler(BaseTrtcActivity activity) {
            super(activity);
        }

        @Override
        protected void onMessageExecute(BaseTrtcActivity activity, Message msg) {
            // Every message goes to the subclass first, including the two handled below, so
            // subclasses should not reuse codes 1 and 10001 for their own messages.
            activity.onHandleMessage(msg);
            switch (msg.what) {
                // Code 1 carries an AudioChannelOption from sendAudioChannelMessage; other
                // payloads are ignored.
                case 1:
                    if (msg.obj != null) {
                        if (msg.obj instanceof AudioChannelOption) {
                            AudioChannelOption channelOption = (AudioChannelOption) msg.obj;
                            activity.keepAudioSpeaking(channelOption.isCreate(), channelOption.isOpen());
                        }
                    }
                    break;
                // Code 10001 runs the subclass's delayed task; this class posts no such message
                // itself.
                case 10001:
                    //延迟任务
                    activity.onDelayedTask();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Payload for code 1 messages; open holds the keepSpeakingChannel value and is passed back to
     * keepAudioSpeaking as that argument.
     */
    private class AudioChannelOption implements Serializable {
        boolean create;
        boolean open;

        public AudioChannelOption(boolean create, boolean open) {
            this.create = create;
            this.open = open;
        }

        public boolean isCreate() {
            return create;
        }

        public boolean isOpen() {
            return open;
        }
    }
}
