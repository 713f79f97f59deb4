// Stands in for the Tencent TRTC SDK's room engine (com.tencent.trtc.TRTCCloud): one shared
// instance keeps the room it entered, the local user, the users in the room, which remote views
// are shown, and the mic/camera states. Entering and leaving report onEnterRoom/onExitRoom to the
// listeners on the main looper; custom commands are kept in the order sent. No audio or video is
// captured, sent or received here.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCCloud {

    private static TRTCCloud instance;
    private static TRTCCloudListener.TRTCLogListener logListener;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TRTCCloudListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> roomUsers = new LinkedHashSet<>();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Set<String> mutedRemoteAudio = new LinkedHashSet<>();
    private final List<byte[]> sentCmdMsgs = new ArrayList<>();
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private TRTCCloudListener.TRTCAudioFrameListener audioFrameListener;
    private TRTCCloudDef.TRTCVideoEncParam videoEncParam;
    private TRTCCloudDef.TRTCParams roomParams;
    private TXCloudVideoView localView;
    private boolean localAudioStarted;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean volumeEvaluation;
    private final Set<String> mutedRemoteVideo = new LinkedHashSet<>();
    private boolean allRemoteAudioMuted;
    private int role = TRTCCloudDef.TRTCRoleAnchor;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listeners.clear();
            instance = null;
        }
    }

    /**
     * The listener is kept but never called here, while the SDK hands its log lines to it.
     */
    public static void setLogListener(TRTCCloudListener.TRTCLogListener listener) {
        logListener = listener;
    }

    public void addListener(TRTCCloudListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The older single-listener form: the given listener replaces the ones added. */
    public void setListener(TRTCCloudListener listener) {
        listeners.clear();
        addListener(listener);
    }

    /** Callbacks are posted on this handler's thread from now on. */
    public void setListenerHandler(Handler handler) {
        mainHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    public void setAudioFrameListener(TRTCCloudListener.TRTCAudioFrameListener listener) {
        audioFrameListener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        // Fails at once with onEnterRoom(-1) on a missing user ID or room; no server is asked, so
        // userSig and sdkAppId are never checked here.
        if (params == null || params.userId == null || params.userId.isEmpty()
                || (params.strRoomId == null || params.strRoomId.isEmpty()) && params.roomId == 0) {
            mainHandler.post(() -> {
                for (TRTCCloudListener listener : listeners) {
                    listener.onEnterRoom(-1);
                }
            });
            return;
        }
        roomParams = params;
        role = params.role;
        roomUsers.clear();
        // Only the local user is ever in roomUsers, as no remote user joins here and
        // onRemoteUserEnterRoom is never called.
        roomUsers.add(params.userId);
        mainHandler.post(() -> {
            // Reports success with the time from the call to delivery, at least 1 ms, where the
            // SDK reports its real connect time.
            long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
            for (TRTCCloudListener listener : listeners) {
                listener.onEnterRoom(elapsed);
            }
        });
    }

    public void exitRoom() {
        if (roomParams == null) {
            return;
        }
        roomParams = null;
        roomUsers.clear();
        remoteViews.clear();
        mainHandler.post(() -> {
            for (TRTCCloudListener listener : listeners) {
                listener.onExitRoom(0);
            }
        });
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        // Only the view is kept; nothing is drawn on it, and frontCamera is ignored.
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void muteLocalVideo(int streamType, boolean mute) {
        localVideoMuted = mute;
    }

    public void muteLocalVideo(boolean mute) {
        muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mute);
    }

    public void startLocalAudio() {
        startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
    }

    public void startLocalAudio(int quality) {
        localAudioStarted = true;
    }

    public void stopLocalAudio() {
        localAudioStarted = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId + "#" + streamType, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId + "#" + streamType);
    }

    /** The older form: the user's big stream. */
    public void startRemoteView(String userId, TXCloudVideoView view) {
        startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view);
    }

    /** The older form: all of the user's streams. */
    public void stopRemoteView(String userId) {
        remoteViews.keySet().removeIf(key -> key.startsWith(userId + "#"));
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        if (mute) {
            mutedRemoteVideo.add(userId);
        } else {
            mutedRemoteVideo.remove(userId);
        }
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    /** Anchor (20) or audience (21); reported to the listeners as onSwitchRole. */
    public void switchRole(int role) {
        this.role = role;
        // Always reports success without checking the role value, whereas the SDK reports the
        // outcome of its request.
        mainHandler.post(() -> {
            for (TRTCCloudListener listener : listeners) {
                listener.onSwitchRole(0, "");
            }
        });
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) {
            mutedRemoteAudio.add(userId);
        } else {
            mutedRemoteAudio.remove(userId);
        }
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        videoEncParam = param;
    }

    public void enableAudioVolumeEvaluation(boolean enable, TRTCCloudDef.TRTCAudioVolumeEvaluateParams params) {
        volumeEvaluation = enable;
    }

    /** The older form: a positive interval turns the volume reports on. */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeEvaluation = intervalMs > 0;
    }

    // Video and audio settings that only shape the captured, encoded or played media (none here).
    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
    }

    public int enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallParam) {
        // Always 0, with nothing encoded.
        return 0;
    }

    public int setPriorRemoteVideoStreamType(int streamType) {
        return 0;
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setLocalViewRotation(int rotation) {
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
    }

    public void setSystemVolumeType(int type) {
    }

    public void setAudioRoute(int route) {
    }

    public void setGSensorMode(int mode) {
    }

    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
    }

    public void enableAudioEarMonitoring(boolean enable) {
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
    }

    /** Margins of the debug overlay on a user's view, as fractions of the view. */
    public static class TRTCViewMargin {
        public float leftMargin;
        public float rightMargin;
        public float topMargin;
        public float bottomMargin;

        public TRTCViewMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
    }

    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        if (roomParams == null || data == null) {
            return false;
        }
        // The data is only kept; no remote user ever receives it, and cmdID, reliable and ordered
        // are ignored.
        sentCmdMsgs.add(data);
        return true;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }
}
