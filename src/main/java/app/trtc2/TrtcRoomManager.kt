/*
 * Wraps the shared TRTCCloud instance for one discussion room. It joins and leaves the TRTC room,
 * tracks each participant's video state in seatUsers, and forwards SDK callbacks to a weakly held
 * RoomViewListener. The constructor registers this object as the SDK listener and, when
 * credentials are given, builds an AudioPusher that receives captured microphone frames while the
 * mic is unmuted. Callers run enterRoom first; the asynchronous onEnterRoom then sets joined and,
 * for publishers, adds the local user with a muted preview. Seat entries are created on enter,
 * removed on leave or exit, and all views are destroyed in release, after which the manager holds
 * no SDK or listener.
 */
package app.trtc2

import android.os.Bundle
import android.text.TextUtils
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.entity.AsrCredentials
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import account.AccountManager
import app.common.AppContextHolder
import app.common.GsonHolder
import app.speech.AudioPusher
import app.trtc.RoomViewListener
import app.trtc.TrtcRoomCallback
import com.eltalix.yanxishe.discussroom.service.AudioMusicData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.BaseTrtcCloudListener
import java.lang.ref.WeakReference
import java.text.MessageFormat

class TrtcRoomManager (
        roomId: String?,
        credential: AsrCredentials?,  roomListener: RoomViewListener) : BaseTrtcCloudListener() {
    companion object {
        val seatLimit = 20

        /**
         * Reached only through a handler post from onNetworkQuality, so the toast runs on that
         * handler's thread rather than inside the SDK callback.
         */
        private fun showPoorNetworkToast() {
            ToastUtils.showLong("当前网络质量不好")
        }
    }

    /**
     * One entry per user id, also used for the local user, and it owns its videoView until
     * releaseView destroys it.
     */
    class RemoteUser(val userId: String, var videoAvailable: Boolean = false) {
        var videoView: TXCloudVideoView? = null

        /**
         * Compares against the current account's uid2 on every read, so the result follows the
         * logged-in account.
         */
        val isLocalUser: Boolean
            get() = TextUtils.equals(userId, AccountManager.getInstance().uid2)

        /**
         * A second call does nothing because videoView is already null.
         */
        fun releaseView() {
            videoView?.onDestroy()
            videoView = null
        }

        /**
         * The video view is not compared; two entries match on userId and videoAvailable, the same
         * two fields hashCode combines.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RemoteUser) return false

            if (userId != other.userId) return false
            if (videoAvailable != other.videoAvailable) return false

            return true
        }

        override fun hashCode(): Int {
            var result = userId.hashCode()
            result = 31 * result + videoAvailable.hashCode()
            return result
        }

        override fun toString(): String {
            return "SeatUser(userId=$userId, videoAvailable=$videoAvailable)"
        }
    }

    private var trtcCloud: TRTCCloud? = null
    private var roomListenerRef: WeakReference<RoomViewListener>? = null

    /**
     * Keyed by userId; the local publisher is stored under uid2.
     */
    private val seatUsers: MutableMap<String, RemoteUser> = HashMap()

    private var roomId: String? = null
    /**
     * Set by enterRoom and kept separate from the constructor's roomId; logEvent reports both.
     */
    private var trtcRoomId: String? = null
    private var isPublisher = false
    /**
     * Starts true, so onCapturedAudioFrame drops frames until enterRoom or toggleMic unmutes.
     */
    private var micMuted = true
    private var videoMuted = false
    /**
     * True only between a successful onEnterRoom and exitRoom; playBackgroundMusic checks it.
     */
    private var joined = false

    private var audioPusher: AudioPusher? = null

    init {
        this.roomId = roomId
        // sharedInstance is reached through a safe call, so a null result leaves trtcCloud null
        // and every later SDK call is skipped.
        trtcCloud = TRTCCloud.sharedInstance(AppContextHolder.getInstance().context)?.apply {
            addListener(this@TrtcRoomManager)
        }
        TRTCCloud.setLogListener(TrtcLogListener())
        // The view listener is held weakly, so callbacks after it is collected are silently
        // skipped.
        roomListenerRef = WeakReference(roomListener)
        credential?.let {
            audioPusher = AudioPusher(it, roomId, roomListener)
        }
    }

    /**
     * Returns null when the listener is gone or has no activityContext, leaving the preview or
     * seat without a view.
     */
    private fun createVideoView(): TXCloudVideoView? {
        return roomListenerRef?.get()?.activityContext?.let { TXCloudVideoView(it) }
    }

    /**
     * The getter returns the RoomViewListener itself, which is typed as a TrtcRoomCallback here.
     */
    private val roomListener: TrtcRoomCallback?
        private get() = roomListenerRef?.get()

    /**
     * Every event is reported under the same code "200001" together with both room ids.
     */
    private fun logEvent(tag: String, extra: String) {
        val logDetailsStr = String.format("讨论间 roomid=%s,trtcRoomid=%s", roomId, trtcRoomId)
        EltaLixLog.reportErrorChain("200001", logDetailsStr, tag, extra)
    }

    /**
     * Entering completes asynchronously in onEnterRoom. A null roomId becomes an empty string, and
     * the role is anchor for publishers and audience otherwise.
     */
    fun enterRoom(roomId: String?, isPublisher: Boolean, micMuted: Boolean) {
        this.isPublisher = isPublisher
        this.micMuted = micMuted
        trtcRoomId = roomId
        val params = createParams(roomId.orEmpty(), if (isPublisher) TRTCCloudDef.TRTCRoleAnchor else TRTCCloudDef.TRTCRoleAudience)

        // 开启音量大小评估，每隔两秒回调一次 onUserVoiceVolume
        val param = TRTCCloudDef.TRTCAudioVolumeEvaluateParams()
        param.interval = 2000
        // Volume evaluation and the frame listener are set before enterRoom, so their callbacks
        // are active as soon as the room is joined.
        trtcCloud?.enableAudioVolumeEvaluation(true, param)
        trtcCloud?.setAudioFrameListener(this)

        // Fixed encoder settings: 500 bitrate, 15 fps, portrait mode, and no automatic resolution
        // change.
        trtcCloud?.let {
            val videoEncParam = TRTCCloudDef.TRTCVideoEncParam()
            videoEncParam.enableAdjustRes =  false
            videoEncParam.minVideoBitrate =  0
            videoEncParam.videoBitrate =  500
            videoEncParam.videoFps =  15
            videoEncParam.videoResolution =  7
            videoEncParam.videoResolutionMode =  TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
            it.setVideoEncoderParam(videoEncParam)
        }

        if (this.isPublisher) {
            // Mute is applied before startLocalAudio, so a publisher who enters muted does not
            // upload audio at start.
            trtcCloud?.muteLocalAudio(micMuted)
            // 开启本地声音采集并上行
            trtcCloud?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
        }
        //进入TRTC房间
        trtcCloud?.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        logEvent("enterTRTCRoom", "进入房间");
    }

    /**
     * joined is cleared right away rather than waiting for onExitRoom.
     */
    fun exitRoom() {
        trtcCloud?.stopLocalAudio()
        trtcCloud?.exitRoom()
        logEvent("exitTRTCRoom", "退出房间");
        joined = false
    }

    /**
     * A null or unknown id yields null.
     */
    fun getVideoView(userId: String?): TXCloudVideoView? {
        return seatUsers[userId]?.videoView
    }

    val isMicMuted: Boolean
        get() = micMuted

    fun isVideoAvailable(userId: String?): Boolean {
        val seatUser = seatUsers[userId]
        return seatUser != null && seatUser.videoAvailable
    }

    /**
     * Only the big stream is muted. If the user is not a publisher, there is no local entry, and
     * only the listener is notified.
     */
    fun setLocalVideoMuted(mute: Boolean) {
        videoMuted = mute
        trtcCloud?.muteLocalVideo(TRTCCloudDef.TRTCVideoStreamTypeBig, videoMuted)
        val localUser = seatUsers[AccountManager.getInstance().uid2]
        if (localUser != null) {
            localUser.videoAvailable = !videoMuted
        }

        roomListenerRef?.get()?.notifyItemVideoSwitchStageChanged(AccountManager.getInstance().uid2)
    }

    /**
     * Any track with id 1 is stopped first, so passing null just stops the music. loopCount is
     * Int.MAX_VALUE for looping and 0 otherwise, and publish=false keeps the music out of the
     * room's stream.
     */
    fun playBackgroundMusic(params: AudioMusicData?) {
        if (joined && isPublisher) {
            val api = trtcCloud?.audioEffectManager
            val musicID = 1
            //同一时间只能播一个背景音乐
            api?.stopPlayMusic(1)
            if (params != null) {
                val music = TXAudioEffectManager.AudioMusicParam(musicID, params.musicUrl)
                music.publish = false
                music.loopCount = if (params.loopMusic) Int.MAX_VALUE else 0
                api?.startPlayMusic(music)
            }
        }
    }

    /**
     * exitRoom runs before the shared instance is destroyed. Nulling the fields afterwards turns
     * later safe calls into no-ops.
     */
    fun release() {
        EltaLixLog.logDebug("relase释放资源")
        exitRoom()
        TRTCCloud.destroySharedInstance()
        seatUsers.values.forEach { it.releaseView() }
        seatUsers.clear()
        roomListenerRef?.clear()
        audioPusher?.release()
        audioPusher = null

        roomListenerRef = null
        trtcCloud = null
    }

    override fun onCapturedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {
        super.onCapturedAudioFrame(frame)

        // Frames reach the pusher only when the mic is unmuted and the frame carries data.
        val data = if (isMicMuted) null else frame?.data
        data?.let {
            audioPusher?.pushAudio(it)
        }
    }

    /**
     * A non-negative elapsed, such as 350, means success. A negative value is logged and then
     * passed on as the error code to onLoginTrtcRoomFail.
     */
    override fun onEnterRoom(elapsed: Long) {
        if (elapsed >= 0) {
            logEvent("onEnterRoom success","TRTC Listen enterRoom success elapsed:$elapsed")
        } else {
            logEvent("onEnterRoom error","TRTC Listen enterRoom fail errorcode:$elapsed")
        }
        // Logging happens even without a listener, but joined and the local seat are set only
        // while the listener is alive.
        val roomListener = roomListener ?: return
        if (elapsed >= 0) {
            joined = true
            roomListener.onLoginTrtcRoomSuccess(isPublisher)
            if (isPublisher) {
                val videoView = createVideoView()
                // 打开本地预览后先关闭本地视频推流
                trtcCloud?.startLocalPreview(true, videoView)
                trtcCloud?.muteLocalVideo(TRTCCloudDef.TRTCVideoStreamTypeBig, true)
                val seatUser = RemoteUser(AccountManager.getInstance().uid2, false)
                seatUser.videoView = videoView
                seatUsers[seatUser.userId] = seatUser
            }
            // Someone who entered unmuted starts pushing audio as soon as the room is joined.
            if (!micMuted) {
                resumeAudioPush()
            }
        } else {
            roomListener.onLoginTrtcRoomFail(elapsed, "加入讨论间失败，请退出重试")
        }
    }

    override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
        var message = ""
        var extraStr = ""
        if (extraInfo != null) {
            extraStr = extraInfo.toString()
        }
        val output = MessageFormat.format("TRTC Listen onError errCode:{0} errMsg:{1} extraInfo{2}", errCode, errMsg, extraStr)
        logEvent("TRTC onError",output);
        // Four codes get a specific message; any other code toasts "errMsg:errCode" instead.
        if (-1302 == errCode) message = "麦克风打开失败,请授权麦克风权限后重启APP" else if (-1317 == errCode) message = "麦克风授权失败,请授权麦克风权限后重启APP" else if (-1319 == errCode) message = "麦克风打开失败,麦克风正在被其他应用占用" else if (-1321 == errCode) message = "打开扬声器失败,请授权麦克风权限后重启APP"
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showLong(message)
        } else {
            ToastUtils.showLong("$errMsg:$errCode")
        }

        // For unmatched codes, message is empty, so the listener receives errMsg alone.
        roomListener?.onTrtcErrorCallBack(message + errMsg, errCode.toLong())

    }

    override fun onExitRoom(reason: Int) {
        logEvent("onExitRoom","TRTC Listen onExitRoom result_code:$reason");

        // The local seat is removed only when the listener still exists.
        val roomListener = roomListener ?: return
        roomListener.onExitRoom(reason)
        seatUsers.remove(AccountManager.getInstance().uid2)?.releaseView()
    }

    override fun onMicDidReady() {
        super.onMicDidReady()
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "onMicDidReady")
    }

    override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, arrayList: ArrayList<TRTCCloudDef.TRTCQuality>?) {
        // Quality 5 or above triggers the log and toast; quality 4 does not.
        if (localQuality.quality > 4) {
            logEvent("网络质量", "onNetworkQuality:$localQuality   当前网络无法支撑 TRTC 的正常通话。");
            GsonHolder.getHandler().post(Runnable { showPoorNetworkToast() })
        }
        roomListener
    }

    /**
     * 有新用户加入了房间
     */
    override fun onRemoteUserEnterRoom(userId: String) {
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onRemoteUserEnterRoom userId:$userId")

        val roomListener = roomListener
        roomListener?.onRemoteUserEnterRoom(userId)
        // A duplicate enter keeps the existing entry and its view. The listener is notified before
        // the entry exists.
        if (!seatUsers.containsKey(userId)) {
            val seatUser = RemoteUser(userId, false)
            seatUser.videoView = createVideoView()
            seatUsers[seatUser.userId] = seatUser
        }
    }

    /**
     * 当有用户离开房间
     */
    override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
        EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onRemoteUserLeaveRoom userId:$userId reason$reason")

        val discussListener = roomListener
        discussListener?.onRemoteUserLeaveRoom(userId, reason)

        // The entry is removed and its view destroyed even when no listener is attached.
        val seatUser = seatUsers.remove(userId)
        seatUser?.releaseView()

    }

    override fun onSwitchRole(code: Int, errorMsg: String?) {
        super.onSwitchRole(code, errorMsg)
        // A code of 0 gets only a verbose log; any other code is reported through logEvent.
        if (code == 0) {
            EltaLixLog.logVerboseFormat("TRTCCloudListenerImpl", "TRTC Listen onSwitchRole success info:$code")
        } else {
            logEvent("onSwitchRole error","TRTC Listen onSwitchRole fail error_info:$code");
        }
    }

    override fun onUserAudioAvailable(userId: String, available: Boolean) {
        roomListener?.onUserAudioAvailable(userId, available)
    }

    /**
     * Only a known user's flag is updated, but the listener is notified either way. Rendering
     * starts later, in updateRemoteView.
     */
    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        super.onUserVideoAvailable(userId, available)
        EltaLixLog.logDebug("onUserVideoAvailable")
        val seatUser = seatUsers[userId]
        if (seatUser != null) {
            seatUser.videoAvailable = available
        }
        roomListenerRef?.get()?.notifyItemVideoSwitchStageChanged(userId)
    }

    override fun onUserVoiceVolume(volumeInfos: java.util.ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        roomListener?.onUserVoiceVolume(volumeInfos, totalVolume)
    }

    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
        super.onWarning(warningCode, warningMsg, extraInfo)
        val logMsg = String.format("TRTC Listen onWarning warningCode=%s,warningMsg=%s", warningCode, warningMsg)
        logEvent("onWarning", logMsg)
    }

    /**
     * Does nothing when no credentials were given, since audioPusher is then null.
     */
    fun resumeAudioPush() {
        audioPusher?.start()
    }

    /**
     * Remote users render the small stream. The local preview is never touched here, yet the
     * listener is still notified.
     */
    fun updateRemoteView(userId: String?) {
        val seatUser = seatUsers[userId] ?: return
        if (seatUser.videoAvailable) {
            //远端显示
            if (!seatUser.isLocalUser) {
                trtcCloud?.startRemoteView(userId, TRTCCloudDef.TRTCVideoStreamTypeSmall, seatUser.videoView)
            }
        } else {
            //隐藏远端显示
            if (!seatUser.isLocalUser) {
                trtcCloud?.stopRemoteView(userId, TRTCCloudDef.TRTCVideoStreamTypeSmall)
            }
        }
        roomListenerRef?.get()?.notifyUserVideoVisibilityStageChanged(userId)
    }


    fun pauseAudioPush() {
        audioPusher?.stop()
    }

    /**
     * Stops rendering but keeps the seat entry and its videoAvailable flag.
     */
    fun stopUserVideo(userId: String?) {
        val seatUser = seatUsers[userId] ?: return
        if (seatUser.isLocalUser) {
            // 关闭本地自己的视频
            trtcCloud?.stopLocalPreview()
        } else {
            // 关闭远端用户的视频
            trtcCloud?.stopRemoteView(userId, TRTCCloudDef.TRTCVideoStreamTypeSmall)
        }
        roomListenerRef?.get()?.notifyUserVideoVisibilityStageChanged(userId)
    }

    /**
     * Returns the new muted state. For example, from muted, micMuted becomes false, the SDK is
     * unmuted, the pusher starts, and the method returns false.
     */
    fun toggleMic(): Boolean {
        micMuted = !micMuted
        val muted = micMuted
        trtcCloud?.muteLocalAudio(muted)
        if (micMuted) {
            pauseAudioPush()
        } else {
            resumeAudioPush()
        }
        return micMuted
    }

    /**
     * Discards every SDK log line it receives.
     */
    class TrtcLogListener : TRTCCloudListener.TRTCLogListener() {
        override fun onLog(log: String, level: Int, module: String) {
        }
    }

    /**
     * Statistics callbacks are ignored.
     */
    override fun onStatistics(statistics: TRTCStatistics?) {
    }
}
