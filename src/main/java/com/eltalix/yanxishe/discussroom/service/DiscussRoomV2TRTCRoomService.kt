/*
 * Drives a discussion room over the TRTC SDK. The constructor registers this object as the SDK
 * listener and keeps the room listener only through a weak reference. Callers start with
 * enterRoom; the SDK answers through onEnterRoom, onRemoteUserEnterRoom, onUserVideoAvailable and
 * the other callbacks, which update the seatUsers map and forward events to the listener. That
 * map, keyed by user id, holds each participant's video view and video flag, and is shared by the
 * callbacks and by render methods such as refreshRemoteVideo and stopUserVideo. release exits,
 * destroys the shared instance and frees the stored views.
 */
package com.eltalix.yanxishe.discussroom.service

import android.os.Bundle
import android.text.TextUtils
import com.eltalix.astonmartin.ApplicationContextHolder
import com.eltalix.astonmartin.HDSingleInstance
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.debug.klog.KLog
import com.eltalix.yanxishe.discussroom.listener.DiscussRoomV2Listener
import com.eltalix.yanxishe.discussroom.listener.DiscussRoomV2TRTCRoomListener
import com.eltalix.yanxishe.modules.me.model.AccountManager
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import java.lang.ref.WeakReference
import java.text.MessageFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * roomId is used only in event reports; roomListener is held weakly, so once it is gone every
 * forward to it is skipped.
 */
class DiscussRoomV2TRTCRoomService(roomId: String?, roomListener: DiscussRoomV2Listener) : BaseTRTCDiscussRoomService() {


    //腾讯云Room id
    private var trtcRoomId: String? = null
    /**
     * Set to null only by release, so every later call made through ?. does nothing.
     */
    private var trtcCloud: TRTCCloud? = null
    /**
     * Becomes true only when onEnterRoom reports success and false in exitRoom;
     * playBackgroundMusic checks it.
     */
    private var inRoom = false
    private var isAnchor: Boolean = false
    private var roomId: String? = null
    private var listenerRef: WeakReference<DiscussRoomV2Listener>? = null
    /**
     * Starts muted, is replaced by enterRoom's isMute and is flipped by toggleMic.
     */
    private var micMuted = true
    private var videoMuted = false
    /**
     * Keys may be null, so public lookups with a null id simply find nothing.
     */
    private val seatUsers: HashMap<String?, SeatUser> = HashMap()


    /**
     * equals and hashCode use userId and videoAvailable but not the view, so the same user
     * compares unequal once its video flag changes.
     */
    class SeatUser(private val userId: String, private var videoAvailable: Boolean = false) {
        private var videoView: TXCloudVideoView? = null
        fun isVideoAvailable(): Boolean {
            return videoAvailable
        }

        fun getVideoView(): TXCloudVideoView? {
            return videoView
        }

        // Compares against the logged-in account id; callers use it to choose local preview calls
        // over remote view calls.
        fun isCurrentUser(): Boolean {
            return TextUtils.equals(userId, AccountManager.getInstance().userId)
        }

        fun setVideoAvailable(available: Boolean) {
            videoAvailable = available
        }

        fun setVideoView(view: TXCloudVideoView?) {
            videoView = view
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SeatUser) return false

            if (userId != other.userId) return false
            return videoAvailable == other.videoAvailable
        }

        override fun hashCode(): Int {
            var result = userId.hashCode()
            result = 31 * result + (if (videoAvailable) 1 else 0)
            return result
        }


        override fun toString(): String {
            return "SeatUser(userId=$userId, videoAvailable=$videoAvailable)"
        }

        // Destroys the view and drops the reference, so a second call finds null and does nothing
        // more.
        fun release() {
            videoView?.onDestroy()
            videoView = null
        }
    }

    /**
     * Installed through the static setLogListener in init; the empty onLog discards every SDK log
     * line.
     */
    class TRTCLogListener : TRTCCloudListener.TRTCLogListener() {
        // 不处理 SDK 日志
        override fun onLog(log: String, level: Int, module: String) {
        }
    }


    init {
        this.roomId = roomId
        val appContext = ApplicationContextHolder.getInstance().application
        trtcCloud = TRTCCloud.sharedInstance(appContext)
        trtcCloud?.addListener(this)
        TRTCCloud.setLogListener(TRTCLogListener())
        listenerRef = WeakReference(roomListener)
    }

    private fun createVideoView(): TXCloudVideoView? {
        // Returns null when the listener is gone or has no activity context; that null is then
        // passed on to preview or stored in a seat.
        return listenerRef?.get()?.getActivityContext()?.let { TXCloudVideoView(it) }
    }

    private fun getTrtcListener(): DiscussRoomV2TRTCRoomListener? {
        return listenerRef?.get()
    }

    private fun showPoorNetworkToast() {
        ToastUtils.showToast("\u5f53\u524d\u7f51\u7edc\u8d28\u91cf\u4e0d\u597d")
    }

    /**
     * Every report uses the same code and both room ids, so trtcRoomId shows as null if an event
     * arrives before enterRoom sets it.
     */
    private fun logRoomEvent(errorName: String, errorInfo: String) {
        KLog.report(
            "200001",
            String.format("\u8ba8\u8bba\u95f4 roomid=%s,trtcRoomid=%s", roomId, trtcRoomId),
            errorName,
            errorInfo
        )
    }

    // TRTCCloudListener 回调
    override fun onEnterRoom(elapsed: Long) {
        // elapsed >= 0 is treated as success; a negative value is logged as the error code, so -1
        // reaches onLoginTrtcRoomFail with -1.
        if (elapsed >= 0) {
            logRoomEvent("onEnterRoom success", "TRTC Listen enterRoom success elapsed:" + elapsed)
        } else {
            logRoomEvent("onEnterRoom error", "TRTC Listen enterRoom fail errorcode:" + elapsed)
        }
        // Logging above runs before this check, so with no listener the event is still reported
        // but inRoom stays false.
        val listener = getTrtcListener() ?: return
        if (elapsed >= 0) {
            inRoom = true
            listener.onLoginTrtcRoomSuccess(isAnchor)
            run {
                // Anchors start the local preview but mute the big stream, so video is shown
                // locally and not sent until setLocalVideoMuted(false); the seat starts with
                // videoAvailable false.
                if (isAnchor) {
                    val videoView = createVideoView()
                    trtcCloud?.startLocalPreview(true, videoView)
                    trtcCloud?.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true)
                    var uid = AccountManager.getInstance().userId
                    val currentAccountId = AccountManager.getInstance().userId
                    seatUsers[uid] = SeatUser(currentAccountId).apply {
                        this.setVideoView(videoView)
                    }
                }
            }
        } else {
            listener.onLoginTrtcRoomFail(elapsed, "\u52a0\u5165\u8ba8\u8bba\u95f4\u5931\u8d25\uff0c\u8bf7\u9000\u51fa\u91cd\u8bd5")
        }
    }

    /**
     * Order matters: volume evaluation and encoder settings are applied, the anchor's microphone
     * is muted or unmuted before capture starts, and only then is the room entered; the result
     * arrives later in onEnterRoom.
     */
    fun enterRoom(trtcRoomid: String?, isAnchor: Boolean, isMute: Boolean) {
        this.isAnchor = isAnchor
        this.micMuted = isMute
        trtcRoomId = trtcRoomid
        val trtcParams = createTrtcParams(0, trtcRoomid, if (isAnchor) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience)



        val mTRTCAudioVolumeEvaluateParams = TRTCCloudDef.TRTCAudioVolumeEvaluateParams()
        // With a 2000 ms interval, onUserVoiceVolume is delivered about every two seconds.
        mTRTCAudioVolumeEvaluateParams.interval = 2000
        trtcCloud?.enableAudioVolumeEvaluation(true, mTRTCAudioVolumeEvaluateParams)
        trtcCloud?.setAudioFrameListener(this)
        trtcCloud?.run {
            val encParam = TRTCCloudDef.TRTCVideoEncParam()
            encParam.run {
                //视频分辨率
                videoResolution = 7
                //视频帧率
                videoFps = 15
                //视频采集分辨率模式
                videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
                // 最低码率与目标码率
                minVideoBitrate = 0
                videoBitrate = 500
                // 关闭分辨率自适应
                enableAdjustRes = false
            }
            setVideoEncoderParam(encParam)
        }

        if (this.isAnchor) {
            trtcCloud?.muteLocalAudio(micMuted)//发生静音
            trtcCloud?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
        }
        // The live scene is used together with the anchor or audience role built into trtcParams
        // above.
        trtcCloud?.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        logRoomEvent("enterTRTCRoom", "\u8fdb\u5165\u623f\u95f4")
    }

    /**
     * Only the current user's seat is freed here; remote seats stay until onRemoteUserLeaveRoom or
     * release. With no listener it returns before freeing anything.
     */
    override fun onExitRoom(reason: Int) {
        logRoomEvent("onExitRoom", "TRTC Listen onExitRoom result_code:$reason")
        val listener = getTrtcListener() ?: return
        listener.onExitRoom(reason)
        seatUsers.remove(AccountManager.getInstance().userId)?.release()
    }

    /**
     * inRoom is cleared at once rather than in onExitRoom, so playBackgroundMusic is refused
     * immediately after this call.
     */
    fun exitRoom() {
        trtcCloud?.stopLocalAudio()
        trtcCloud?.exitRoom()//退出房间
        logRoomEvent("exitTRTCRoom", "\u9000\u51fa\u623f\u95f4")
        inRoom = false
    }

    //  云端错误通知
    override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
        // A null extraInfo becomes an empty string in the log text.
        val extraJson = extraInfo?.toString() ?: ""
        val extraString = MessageFormat.format("TRTC Listen onError errCode:{0} errMsg:{1} extraInfo{2}", errCode, errMsg, extraJson)
        logRoomEvent("TRTC onError", extraString)
        var description = ""
        // Only these four codes get a fixed message; any other code toasts "errMsg:errCode", for
        // example "msg:-100", and the listener then receives errMsg alone because description
        // stays empty.
        if (-1302 == errCode) {
            description = "\u9ea6\u514b\u98ce\u6253\u5f00\u5931\u8d25,\u8bf7\u6388\u6743\u9ea6\u514b\u98ce\u6743\u9650\u540e\u91cd\u542fAPP"
        } else if (-1317 == errCode) {
            description = "\u9ea6\u514b\u98ce\u6388\u6743\u5931\u8d25,\u8bf7\u6388\u6743\u9ea6\u514b\u98ce\u6743\u9650\u540e\u91cd\u542fAPP"
        } else if (-1319 == errCode) {
            description = "\u9ea6\u514b\u98ce\u6253\u5f00\u5931\u8d25,\u9ea6\u514b\u98ce\u6b63\u5728\u88ab\u5176\u4ed6\u5e94\u7528\u5360\u7528"
        } else if (-1321 == errCode) {
            description = "\u6253\u5f00\u626c\u58f0\u5668\u5931\u8d25,\u8bf7\u6388\u6743\u9ea6\u514b\u98ce\u6743\u9650\u540e\u91cd\u542fAPP"
        }
        if (!TextUtils.isEmpty(description)) {
            ToastUtils.showToast(description)
        } else {
            ToastUtils.showToast("$errMsg:$errCode")
        }

        val listener = getTrtcListener()
        listener?.onTrtcErrorCallBack(description + errMsg, errCode)
    }

    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
        super.onWarning(warningCode, warningMsg, extraInfo)
        val description = String.format("TRTC Listen onWarning warningCode=%s,warningMsg=%s", warningCode, warningMsg)
        logRoomEvent("onWarning", description)
    }

    override fun onMicDidReady() {
        super.onMicDidReady()
        KLog.logTag("TRTCCloudListenerImpl", "onMicDidReady")
    }

    override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?) {
        // Only quality values above 4 are reported; the toast is posted to the main handler so it
        // is shown from the main thread.
        if (localQuality.quality > 4) {
            logRoomEvent("\u7f51\u7edc\u8d28\u91cf", "onNetworkQuality:" + localQuality + "   \u5f53\u524d\u7f51\u7edc\u65e0\u6cd5\u652f\u6491 TRTC \u7684\u6b63\u5e38\u901a\u8bdd\u3002")
            HDSingleInstance.getMainHandler().post {
                showPoorNetworkToast()
            }

        }
        getTrtcListener()
    }

    override fun onStatistics(statics: TRTCStatistics?) {

    }

    override fun onRemoteUserEnterRoom(userId: String) {
        KLog.logTag("TRTCCloudListenerImpl", "TRTC Listen onRemoteUserEnterRoom userId:$userId")
        val listener = getTrtcListener()
        listener?.onRemoteUserEnterRoom(userId)
        // A seat and view are created only for a new id; a repeated enter keeps the existing seat,
        // while the listener is notified either way.
        if (!seatUsers.containsKey(userId)) {
            seatUsers[userId]= SeatUser(userId).apply {
                setVideoView(createVideoView())
            }
        }
    }

    override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
        KLog.logTag("TRTCCloudListenerImpl", "TRTC Listen onRemoteUserLeaveRoom userId:$userId reason$reason")
        val listener = getTrtcListener()
        listener?.onRemoteUserLeaveRoom(userId, reason)
        // Removing and releasing destroys the user's view; an unknown id gives null and nothing is
        // released.
        val user: SeatUser? = seatUsers.remove(userId)
        user?.release()
    }

    override fun onSwitchRole(errCode: Int, errMsg: String?) {
        super.onSwitchRole(errCode, errMsg)
        // A zero code is only logged locally; any other code is reported as a room event.
        if (errCode == 0) {
            KLog.logTag("TRTCCloudListenerImpl", "TRTC Listen onSwitchRole success info:" + errCode)
        } else {
            logRoomEvent("onSwitchRole error", "TRTC Listen onSwitchRole fail error_info:" + errCode)
        }

    }

    override fun onUserAudioAvailable(userId: String, available: Boolean) {
        val listener = getTrtcListener()
        listener?.onUserAudioAvailable(userId, available)
    }

    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        super.onUserVideoAvailable(userId, available)
        KLog.log("onUserVideoAvailable")
        // Only the stored flag changes, and only if the user has a seat; the SDK view is started
        // or stopped when refreshRemoteVideo is called.
        seatUsers[userId]?.setVideoAvailable(available)
        listenerRef?.get()?.run {
            notifyItemVideoSwitchStageChanged(userId)
        }
    }

    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        val listener = getTrtcListener()
        listener?.onUserVoiceVolume(userVolumes, totalVolume)
    }

    /**
     * Unknown or null ids report false.
     */
    fun isUserVideoAvailable(userId: String?): Boolean {
        val seatUser = seatUsers[userId]
        return seatUser?.isVideoAvailable() ?: false
    }


    fun getUserVideoView(userId: String?): TXCloudVideoView? {
        val seatUser = seatUsers[userId]
        return seatUser?.getVideoView()
    }

    fun isMicMuted(): Boolean {
        return micMuted
    }

    /**
     * The SDK is called only for remote users, because the current user's video runs through the
     * local preview; the listener is notified for both.
     */
    fun refreshRemoteVideo(userId: String?) {
        val user = seatUsers[userId] ?: return

        if (user.isVideoAvailable()) {
            // 显示视频
            if (!user.isCurrentUser()) {
                trtcCloud?.startRemoteView(
                    userId,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
                    user.getVideoView()
                )
            }
        } else {
            if (!user.isCurrentUser()) {
                trtcCloud?.stopRemoteView(
                    userId,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
                )
            }
        }
        listenerRef?.get()?.run {
            notifyUserVideoVisibilityStageChanged(userId)
        }
    }

    /**
     * Stops rendering but leaves the seat's videoAvailable flag as it was.
     */
    fun stopUserVideo(userId: String?) {
        val user = seatUsers[userId] ?: return

        if (user.isCurrentUser()) {
            trtcCloud?.stopLocalPreview()
        } else {
            val stopRemoteView =
                trtcCloud?.stopRemoteView(
                    userId,
                    TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
                )
        }
        listenerRef?.get()?.run {
            notifyUserVideoVisibilityStageChanged(userId)
        }
    }

    /**
     * The seat flag is the inverse of the mute state: muteVideo true sets videoAvailable false.
     * Without a seat for the current user, only the SDK call and the notification happen.
     */
    fun setLocalVideoMuted(muteVideo: Boolean) {
        videoMuted = muteVideo
        trtcCloud?.run {
            val muteLocalVideo =
                muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, muteVideo)
        }
        val user = seatUsers[AccountManager.getInstance().userId]
        user?.setVideoAvailable(!videoMuted)
        listenerRef?.get()?.run {
            notifyItemVideoSwitchStageChanged(AccountManager.getInstance().userId)
        }

    }

    /**
     * Returns the new state, where true means muted.
     */
    fun toggleMic():Boolean {
        micMuted = !micMuted
        trtcCloud?.muteLocalAudio(micMuted)
        return micMuted
    }

    fun playBackgroundMusic(audioMusicData: AudioMusicData?) {
        // Music is played only by an anchor who is in the room.
        if (!inRoom) {
            return
        }
        if (!isAnchor) {
            return
        }
        trtcCloud?.run {
            val audioEffectManager: TXAudioEffectManager = this.audioEffectManager
            if (audioMusicData == null) {
                // Every track uses music id 1, so stopping id 1 first replaces whatever is
                // playing; null only stops it.
                audioEffectManager.stopPlayMusic(1)
            } else {
                audioEffectManager.stopPlayMusic(1)
                val music = TXAudioEffectManager.AudioMusicParam(1, audioMusicData.getMusicUrl())
                // publish is false, so the music is not sent to other users in the room.
                music.publish = false
                var loopCount = 0
                if (audioMusicData.isLoopMusic()) {
                    // Integer.MAX_VALUE is used for looping tracks; a non-looping track keeps a
                    // loop count of 0.
                    loopCount = Integer.MAX_VALUE
                }
                music.loopCount = loopCount
                audioEffectManager.startPlayMusic(music)
            }
        }
    }


    /**
     * exitRoom runs before the shared instance is destroyed, then every seat view is freed and the
     * listener and SDK references are dropped, so later calls do nothing.
     */
    fun release() {
        KLog.log("relase\u91ca\u653e\u8d44\u6e90")
        exitRoom()
        TRTCCloud.destroySharedInstance()
        seatUsers.values.forEach { it.release() }
        seatUsers.clear()
        listenerRef?.clear()
        listenerRef = null
        trtcCloud = null
    }

    companion object {
        /**
         * Exposed through getMaxSeats; nothing in this class enforces it on seatUsers.
         */
        private val MAX_SEATS = 20

        fun getMaxSeats(): Int {
            return MAX_SEATS
        }
    }
}
