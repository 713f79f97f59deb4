/*
 * Runs one side of a live discussion room on the Tencent TRTC SDK. It joins and leaves the room,
 * publishes local audio and video, and tracks the anchor list shown in the video composing layout.
 * It also relays background-music state between members over a custom command channel. TRTC
 * callbacks come in through the overridden listener methods. They update the shared state: the
 * anchor map, the remote-user set, the current role, the music id and the music command. The
 * layout and the weakly held room listener are then refreshed from that state. Call enterRoom
 * after construction, and release when done.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service

import com.eltalix.debug.klog.EltaLixLog
import account.AccountManager
import android.os.Bundle
import android.text.TextUtils
import app.common.AppContextHolder
import app.common.GsonHolder
import app.speech.AudioPusher
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.ApiResponseParser
import com.eltalix.debug.klog.KLog
import com.eltalix.yanxishe.entity.AsrCredentials
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.AnchorBean
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.BgMusicCmdMsg
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.InConnMikeListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.TrtcLiveAnchorVideoComposingLayout
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.lang.ref.WeakReference
import java.text.MessageFormat

/**
 * Wraps the shared TRTCCloud instance and listens to its events. When credentials is null no
 * AudioPusher is made, so the push-session calls do nothing. The listener is held only through a
 * WeakReference, so this service does not keep it alive.
 */
class TRTCDiscussRoomService(private val roomId: String, credentials: AsrCredentials?, layout: TrtcLiveAnchorVideoComposingLayout?, listener: DiscussRoomControl) :
    BaseTrtcCloudListener() {
    /**
     * Includes the local user once onEnterRoom has added it.
     */
    val anchorCount: Int
        get() = anchorBeans.size

    /**
     * Counts map entries whose videoAvailable flag is set, local anchor included.
     */
    fun getVideoAvailableCount(): Int {
        return anchorBeans.filter { it.value.videoAvailable }.size
    }


    private var trtcRoomId: String? = null

    /**
     * Read by enterRoom before startLocalAudio, so a mute chosen before entering takes effect from
     * the first frame.
     */
    var isAudioMuted =false
        private set

    var isVideoMuted =false
        private set

    /**
     * Goes through setAudioMuted so the SDK, the local anchor entry, the listener and the push
     * session all follow the new state.
     */
    fun toggleAudioMute():Boolean{
        isAudioMuted = !isAudioMuted
        setAudioMuted(isAudioMuted)
        return isAudioMuted
    }

    fun toggleVideoMute():Boolean{
        // The SDK is told the new muted state before the field flips.
        trtcCloud?.muteLocalVideo(0,!isVideoMuted)
        isVideoMuted = !isVideoMuted
        // After the flip, !isVideoMuted means "video available", so the local anchor's tile
        // follows the camera state.
        updateAnchorState(AccountManager.getInstance().uid2,!isVideoMuted,null)
        return isVideoMuted
    }


    /**TRTC*/
    private var trtcCloud: TRTCCloud? = null
    /**
     * Read through roomListener. Once release nulls this, or the listener is collected, every
     * roomListener?. call is skipped.
     */
    private var roomListenerRef: WeakReference<DiscussRoomControl>? = null
    private val roomListener: DiscussRoomControl?
        get() {
            return roomListenerRef?.get()
        }
    /**设备管理*/
    private var deviceManager:TXDeviceManager?= null

    private var pushSession: AudioPusher?= null


    /**
     * Fallback for onUserVoiceVolume when a report contains no usable speaker.
     */
    private var lastSpeaking = false//前一次说话的人是否是自己

    /**
     * A single mutable command object shared by local playback, the music observer and received
     * commands. Its action field 1 means stop and 2 means a status update. It is serialized whole
     * on every send.
     */
    private val bgMusicCmd = BgMusicCmdMsg()

    /**
     * Keyed by user id; addAnchor never replaces an existing entry, so a repeated enter keeps the
     * old bean and its views.
     */
    private val anchorBeans:HashMap<String, AnchorBean> = HashMap()

    /**
     * Reset to STATE_NONE by leave events and release. It is recomputed lazily in
     * updateComposingLayout.
     */
    private var currentRole = STATE_NONE

    /**
     * Zero means no track is playing locally. Every stop check compares against values above zero.
     */
    private var currentMusicId = 0

    private var mainUserId:String? =null

    private var subUserId:String? =null

    private var subStreamUserId : String?=null

    private var connMikeList: InConnMikeListNetData? = null

    /**
     * Compared case-insensitively in isFilteredUser, unlike the main and sub ids, which use exact
     * TextUtils.equals.
     */
    private var filterUserId:String? = null

    /**
     * Returns true for the filter id and also for the main user. Because of this, callers that
     * mute or skip filtered users treat the main user the same way.
     */
    private fun isFilteredUser(userId:String):Boolean{
        val result = filterUserId?.let {
            userId.equals(it,true)
        }?:false
        if (result){
            return true
        }

        if (isMainUser(userId)){
            return true
        }

        return false
    }

    private fun isMainUser(userId:String?):Boolean{
        return TextUtils.equals(mainUserId,userId)
    }

    private fun isSubUser(userId:String?):Boolean{
        return TextUtils.equals(subUserId,userId)
    }

    private fun showMicOpenFailed(){
        ToastUtils.showLong("麦克风打开失败,请授权麦克风权限后再使用")
    }

    private fun showMicAuthFailed(){
        ToastUtils.showLong("麦克风授权失败,请授权麦克风权限后再使用")
    }

    private fun showMicOccupied(){
        ToastUtils.showLong("麦克风打开失败,麦克风正在被其他应用占用")
    }

    private fun showSpeakerOpenFailed(){
        ToastUtils.showLong("打开扬声器失败,请授权麦克风权限后再使用")
    }

    private fun showCameraOpenFailed(){
        ToastUtils.showLong("打开摄像头失败,请授权相机权限后再使用")
    }

    private fun showCameraAuthFailed(){
        ToastUtils.showLong("摄像头授权失败,请授权相机权限后再使用")
    }

    private fun showNetworkPoor(){
        ToastUtils.showLong("当前网络质量不好")
    }

    /**
     * Holds ids from onRemoteUserEnterRoom until onRemoteUserLeaveRoom. computeRole reads it to
     * see whether the main or sub user is present.
     */
    private val remoteUserIds = hashSetOf<String>()

    /**
     * A role is only recomputed when none is set, so an explicitly assigned role survives until a
     * leave event resets it. The listener gets the role and supplies position and volume, and the
     * layout is redrawn from the anchor map.
     */
    private fun updateComposingLayout(){
        if (currentRole ==STATE_NONE){
            currentRole = computeRole()
        }

        roomListener?.requestVoiceVolumeCallback(currentRole){position,volume->
            composingLayout?.updateAnchors(anchorBeans,currentRole,position,volume)
        }
    }

    /**连麦*/
    private fun refreshAnchorViews(){
        // Nothing happens without a layout. For the local user, preview starts only once, guarded
        // by isPreViewVideo. Remote anchors get their small stream started or stopped on every
        // call, according to videoAvailable.
        composingLayout?.let {composingLayout->
            anchorBeans.forEach { (userId, anchorBean) ->
                if (TextUtils.equals(anchorBean.userId, AccountManager.getInstance().uid2)){
                    if (!anchorBean.isPreViewVideo){
                        var view:TXCloudVideoView? = null
                        anchorBean.getAnchorView(composingLayout.context)?.let {
                            view = it.getVideoView()
                        }
                        // A null view is passed through when the anchor has no view for this
                        // context.
                        trtcCloud?.startLocalPreview(true, view)
                        anchorBean.isPreViewVideo = true
                    }
                } else{
                    if (anchorBean.videoAvailable){
                        var view:TXCloudVideoView? = null
                        anchorBean.getAnchorView(composingLayout.context)?.let {
                            view = it.getVideoView()
                        }
                        trtcCloud?.startRemoteView(anchorBean.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL,view)

                    } else{
                        trtcCloud?.stopRemoteView(anchorBean.userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL)
                    }
                }
            }

            updateComposingLayout()
        }
    }

    /**
     * Refreshes even when the id was unknown, so calling it for an absent user still redraws the
     * layout.
     */
    private fun removeAnchor(userId: String) {
        if (anchorBeans.containsKey(userId)){
            val anchorBean = anchorBeans.remove(userId)
            composingLayout?.removeAnchor(anchorBean)
            anchorBean?.cleanView()
        }

        refreshAnchorViews()
    }

    private fun logEvent(event: String, log: String) {
        // Before enterRoom, trtcRoomId is null and is formatted as the text "null".
        val basicLog = String.format("roomid=%s,trtcRoomid=%s", roomId, trtcRoomId)
        EltaLixLog.reportErrorChain(
            "200001", basicLog, event, log
        )
    }

    /**
     * User details come from the last list given to updateConnMikeList. If none has arrived, the
     * two fields stay null until that list is applied.
     */
    private fun addAnchor(userId: String, isLocal: Boolean) {
        if (!anchorBeans.containsKey(userId)) {
            val anchorBean = AnchorBean(userId, isLocal,true)
            val userInfo = connMikeList?.getUserInfoByUserId(userId)
            anchorBean.user_basic_info = userInfo?.user_basic_info
            anchorBean.user_identity_type_name = userInfo?.user_identity_type_name
            anchorBeans.put(userId, anchorBean)
        }

        refreshAnchorViews()
    }

    /**
     * Only known anchors are touched, and a null argument leaves that flag unchanged. For example,
     * setAudioMuted passes video as null so only audio changes. Unknown ids cause no redraw.
     */
    private fun updateAnchorState(userId: String, videoAvailable: Boolean?, audioAvailable: Boolean?) {
        if (anchorBeans.get(userId) != null) {
            anchorBeans.get(userId)?.let {
                videoAvailable?.let{available->
                    it.videoAvailable = available
                }
                audioAvailable?.let{available->
                    it.audioAvailable = available
                }
            }
            refreshAnchorViews()
        }
    }

    private val audioQuality = 1

    /**
     * Used both as the command id when sending and as the only id handled in onRecvCustomCmdMsg.
     */
    private val cmdChannelId = 1

    /**
     * The checks run in priority order: main user present gives ANCHOR, otherwise sub user gives
     * GUEST, otherwise a tracked sub-stream gives SUB_STREAM. For example, if the main user leaves
     * while the sub user is still in the set, the next update yields STATE_GUEST.
     */
    private fun computeRole():Int {
        var result = STATE_NONE
        if (remoteUserIds.indexOf(mainUserId ) != -1){
            result = STATE_ANCHOR
        } else if (remoteUserIds.indexOf(subUserId ) != -1) {
            result =STATE_GUEST
        } else if (!subStreamUserId.isNullOrBlank()){
            result = STATE_SUB_STREAM
        }

        return result
    }

    /**
     * Stores the role ids first, because callbacks fired after joining compare against them.
     */
    fun enterRoom(trtcRoomid: String, mainId:String?, subId:String?, extra: String?,filterId:String?){
        this.trtcRoomId = trtcRoomid
        this.mainUserId = mainId
        this.subUserId = subId
        this.filterUserId = filterId

        val musicManager = trtcCloud?.beautyManager
        //美颜
        musicManager?.setBeautyLevel(9f)
        musicManager?.setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH)
        //美白
        musicManager?.setWhitenessLevel(9f)
        //红润
        musicManager?.setRuddyLevel(6f)

        // The room parameters are built before the SDK is configured and used only in the
        // enterRoom call below.
        val requestParams = createParams(trtcRoomid, DEFAULT_ROOM_SCENE)


        //添加音频回调
        trtcCloud?.setAudioFrameListener(this)

        trtcCloud?.let {
            // Resolution adjustment is off and minVideoBitrate is 0. The stream is encoded at 500
            // bitrate units and 15 fps in portrait.
            val encParams = TRTCCloudDef.TRTCVideoEncParam()
            encParams.enableAdjustRes = false
            encParams.minVideoBitrate = 0
            encParams.videoBitrate = 500
            encParams.videoFps =15
            encParams.videoResolution = 7

            //画面方向
            encParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT

            it.setVideoEncoderParam(encParams)
        }

        trtcCloud?.let{
            val audioXIva = TRTCCloudDef.TRTCAudioVolumeEvaluateParams()
            // Asks for volume reports every 1000 ms; these arrive in onUserVoiceVolume.
            audioXIva.interval = 1000
            it.enableAudioVolumeEvaluation(true,audioXIva)
        }

        // Muting is applied before local audio starts, so a user who muted before entering does
        // not publish audio.
        trtcCloud?.muteLocalAudio(isAudioMuted)
        trtcCloud?.startLocalAudio(audioQuality)


        trtcCloud?.enterRoom(requestParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        // The music volume is reset to the current companion default on each entry.
        setMusicVolume(defaultMusicVolume)
        logEvent("enterTRTCRoom", "进入房间")
    }



    /**
     * Stops capture and preview before exiting; the exit result arrives later in onExitRoom.
     */
    fun leaveRoom() {
        trtcCloud?.stopLocalAudio()
        trtcCloud?.stopLocalPreview()
        trtcCloud?.exitRoom()
        logEvent("exitTRTCRoom", "退出房间")
    }

    /**
     * The listener reference is dropped first, so callbacks that arrive during or after teardown
     * find no listener. The shared SDK instance is destroyed after leaving, so later uses of
     * trtcCloud act on an instance that is no longer shared.
     */
    fun release() {
        KLog.logMsg("relase释放资源")
        roomListenerRef = null
        anchorBeans.clear()
        leaveRoom()
        TRTCCloud.destroySharedInstance()
        currentRole = STATE_NONE
        remoteUserIds.clear()
        pushSession?.release()
        pushSession = null

    }

    fun sendBgMusicCmd(cmdMsg:BgMusicCmdMsg){
        val json = ApiResponseParser.getInstance().toJsonIfNotNull(cmdMsg)
        // The !! makes a null JSON result throw here instead of sending an empty command.
        val msgData = json!!.toByteArray(Charsets.UTF_8)
        sendCustomCmd(cmdChannelId,msgData)
    }

    fun sendCustomCmd(channelId:Int,data: ByteArray){
        // Sent as reliable and ordered, so members apply music commands in the order they were
        // sent.
        trtcCloud?.sendCustomCmdMsg(channelId,data,true, true)
    }


    fun setMusicVolume(volume:Int){
        val audioEffectManager = trtcCloud?.audioEffectManager
        audioEffectManager?.let {
            it.setAllMusicVolume(volume)
        }
        KLog.logMsg("setMusicVolume-->${volume}")
    }

    fun setMicVolume(volume:Int){
        val audioEffectManager = trtcCloud?.audioEffectManager
        audioEffectManager?.let {
            it.setVoiceCaptureVolume(volume)
        }
    }

    fun startPushSession(){
        pushSession?.start()
    }

    fun stopPushSession(){
        pushSession?.stop()
    }


    /**
     * Declared above the init block. Kotlin runs property initializers and init blocks in textual
     * order, so init's assignment is not overwritten with null.
     */
    private var composingLayout:TrtcLiveAnchorVideoComposingLayout? = null


    /**
     * The broadcast is optional, because handleCmdMsg calls this in response to someone else's
     * stop and must not echo it back. Playback is only stopped when the given id is the one
     * playing. For example, with currentMusicId 5, stopBgMusic(3) resets the command but leaves
     * track 5 playing.
     */
    fun stopBgMusic(musicId:Int,isSendCmd:Boolean=true){
        bgMusicCmd.action = 1
        bgMusicCmd.bgMusicId = 0
        bgMusicCmd.playBgMusicUid = ""
        bgMusicCmd.state = 0
        if (isSendCmd){
            sendBgMusicCmd(bgMusicCmd)
        }

        if (currentMusicId>0){
            if (currentMusicId ==musicId){
                val audioEffectManager = trtcCloud?.audioEffectManager
                audioEffectManager?.let {
                    it.stopPlayMusic(musicId)
                }

                audioEffectManager?.setMusicObserver(musicId,null)

                currentMusicId =0
            }
        }

        roomListener?.setPlayBgMusicStatus(bgMusicCmd)
    }


    /**
     * Registers this service for SDK events and the captured-audio path. It also replaces the SDK
     * log listener with LogListener.
     */
    init {
        trtcCloud = TRTCCloud.sharedInstance(AppContextHolder.getInstance().context)
        trtcCloud?.addListener(this)
        TRTCCloud.setLogListener(LogListener())
        roomListenerRef = WeakReference(listener)

        deviceManager = trtcCloud?.deviceManager
        composingLayout = layout

        credentials?.let {
            pushSession = AudioPusher(it,roomId,listener)
        }
    }

    fun toggleBgMusicLoop(){
        // Flips the loop flag and broadcasts it as a status update (action 2).
        // MusicObserver.onComplete reads the flag when a track ends.
        bgMusicCmd.isLooper = if (!bgMusicCmd.isLoop()) 1 else 0
        bgMusicCmd.action = 2
        sendBgMusicCmd(bgMusicCmd)
        roomListener?.setPlayBgMusicStatus(bgMusicCmd)
    }

    /**
     * Keeps the SDK, the local anchor's audio flag and the listener in step. It also stops or
     * restarts the speech push session, so muted audio is not pushed.
     */
    fun setAudioMuted(isMuted: Boolean) {
        isAudioMuted = isMuted
        trtcCloud?.muteLocalAudio(isMuted)
        updateAnchorState(AccountManager.getInstance().uid2, null, !isAudioMuted)
        roomListener?.onUserAudioMuteStatus(isAudioMuted)

        if (isMuted){
            stopPushSession()
        }else{
            startPushSession()
        }
    }

    fun refreshComposingLayout() {
       updateComposingLayout()
    }

    /**
     * Receives SDK log lines and drops them.
     */
    class LogListener :TRTCCloudListener.TRTCLogListener(){
        override fun onLog(log: String, level: Int, module: String) {
        }
    }


    override fun onCapturedAudioFrame(frame: TRTCCloudDef.TRTCAudioFrame?) {
        super.onCapturedAudioFrame(frame)
        // Captured frames are forwarded only while unmuted. This matches the push session being
        // stopped in setAudioMuted.
        if (!isAudioMuted) {
            frame?.data?.let {
                pushSession?.pushAudio(it)
            }
        }
    }

    override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
        KLog.logMsg("sdk callback onError")
        //错误原因定位
        val detailErrMessage = MessageFormat.format("TRTC Listen onError errCode:{0} errMsg:{1} extraInfo{2}", errCode, errMsg, extraInfo.toString())
        logEvent("TRTC onError", detailErrMessage)

        // Each known device error posts its toast to the main handler. Any other code shows its
        // toast on the calling thread. Every code ends with the listener callback flagged false.
        if (-1302 == errCode){
            //麦克风打开失败
            GsonHolder.getMainHandler().post {

                showMicOpenFailed()
            }
        } else if (-1317 == errCode) {
            //麦克风授权失败
            GsonHolder.getMainHandler().post {
                showMicAuthFailed()
            }
        } else if (-1319 == errCode) {
            //麦克风被占用
            GsonHolder.getMainHandler().post {
                showMicOccupied()
            }
        } else if (-1321 == errCode) {
            //扬声器播放失败
            GsonHolder.getMainHandler().post {
                showSpeakerOpenFailed()
            }
        } else if (-1301 == errCode) {
            //摄像头打开失败
            GsonHolder.getMainHandler().post {
                showCameraOpenFailed()
            }
        } else if (-1314 == errCode) {
            //摄像头授权失败
            GsonHolder.getMainHandler().post {
                showCameraAuthFailed()
            }
        } else{
            ToastUtils.showLong("onError: $errMsg[$errCode]")
        }

        roomListener?.onTrtcErrorCallBack(false,errCode.toLong())

    }

    override fun onExitRoom(result: Int) {
        super.onExitRoom(result)
        KLog.logMsg("onExitRoom-->${result}")
        roomListener?.onExitRoomCallBack(result)
        // Removes the local anchor so its view is cleaned and the layout redrawn.
        removeAnchor(AccountManager.getInstance().uid2)
        val logStr = "TRTC Listen onExitRoom result_code:$result"
        logEvent("onExitRoom", logStr)
    }

    override fun onEnterRoom(result: Long) {
        super.onEnterRoom(result)
        KLog.logMsg("onEnterRoom-->${result}")
        // A positive result counts as success. Anything else is passed to the listener as an error
        // code, with the flag true to mark an entry failure.
        if (result > 0) {
            logEvent("onEnterRoom success", "TRTC Listen enterRoom success :$result")
            roomListener?.onEnterRoomCallBack()

            //添加自己到连麦列表
            addAnchor(AccountManager.getInstance().uid2, true)


            if (!isAudioMuted) {
                startPushSession()
            }

        } else {
            logEvent("onEnterRoom error", "TRTC Listen enterRoom fail errorcode:$result")
            roomListener?.onTrtcErrorCallBack(true, result)
        }
    }

    override fun onNetworkQuality(quality: TRTCCloudDef.TRTCQuality?, arrayList: java.util.ArrayList<TRTCCloudDef.TRTCQuality>?) {
        super.onNetworkQuality(quality, arrayList)
        // A null quality defaults to 1 and is ignored. Values of 4 and above are logged and shown
        // as a poor-network toast.
        if ((quality?.quality ?: 1) >= 4) {
            logEvent("网络质量", "onNetworkQuality:$quality   当前网络无法支撑 TRTC 的正常通话。")
            GsonHolder.getMainHandler().post {
                showNetworkPoor()
            }
        }
    }

    override fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) {
        super.onRecvCustomCmdMsg(userId, cmdID, seq, message)
        // Commands on other ids are ignored.
        when(cmdID){
            cmdChannelId->{
               handleCmdMsg(message)
            }
        }
    }

    /**
     * The received command replaces the shared bgMusicCmd before it is acted on. Action 1 stops
     * whatever this client plays, without re-broadcasting. Action 2 only forwards the new status.
     * Unparsable JSON or any other action only logs.
     */
    fun handleCmdMsg(msg:ByteArray?){
        msg?.let {
            val json = String(it,Charsets.UTF_8)
            val cmdMsg = ApiResponseParser.getInstance().fromJsonSafe(json, BgMusicCmdMsg::class.java)
            KLog.logMsg(json)
            cmdMsg?.let { cmd->
                bgMusicCmd.copyValue(cmd)
                when(cmd.action){
                    1->{
                        //播放其他人的音乐
                        //停止自己的音乐播放
                        stopBgMusic(currentMusicId,false)
                        //更新自己状态
                    }

                    2->{
                        //更新状态
                        roomListener?.setPlayBgMusicStatus(bgMusicCmd)
                    }
                }

            }
        }
    }

    override fun onRemoteUserEnterRoom(userId: String) {
        KLog.debug("TRTCDiscussRoomService","onRemoteUserEnterRoom-->${userId}")
        // Added before the role checks, so a computeRole triggered from here already sees this
        // user.
        remoteUserIds.add(userId)
        if (isFilteredUser(userId)){
            // Filtered users, including the main user, have their remote audio muted.
            trtcCloud?.muteRemoteAudio(userId,true)
        }
        if (isMainUser(userId)){
            // Joining main or sub users set the role directly, overriding any earlier computed
            // role. They are not added to the anchor map.
            currentRole =STATE_ANCHOR
            updateComposingLayout()
        } else if (isSubUser(userId)){
            currentRole =STATE_GUEST
            updateComposingLayout()
            roomListener?.let {
                var view:TXCloudVideoView? = null
                it.getVideoView()?.let {videoView->
                    view = videoView
                    // The sub user is shown in the listener's video view, but only if the listener
                    // currently supplies one.
                    trtcCloud?.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL,view)
                }
            }
        } else{
            // In this branch the main user is already excluded, so only the filter id can stop an
            // anchor being added.
            if (!isFilteredUser(userId)){
                addAnchor(userId,false)
            }
        }

        // While a track plays, the current status is re-sent so the newcomer learns what is
        // playing.
        if (currentMusicId>0){
            bgMusicCmd.action = 2
            sendBgMusicCmd(bgMusicCmd)
        }
    }

    override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
        KLog.debug("TRTCDiscussRoomService","onRemoteUserLeaveRoom-->${userId}--->${reason}")
        // Removed first, so a role recomputation here no longer counts the leaving user.
        remoteUserIds.remove(userId)
        if (isFilteredUser(userId)){
            trtcCloud?.muteRemoteAudio(userId,true)
        }

        if (isMainUser(userId)){

            // The role is reset only if it belonged to the leaving user. The update below then
            // recomputes it from the users still present.
            if (currentRole==STATE_ANCHOR){
                currentRole = STATE_NONE
            }

            updateComposingLayout()

        } else if (isSubUser(userId)){
            if (currentRole==STATE_GUEST){
                currentRole = STATE_NONE
            }

            updateComposingLayout()

            // The stop mirrors the start in onRemoteUserEnterRoom, which also depended on the
            // listener having a view.
            if (roomListener?.getVideoView() != null) {
                trtcCloud?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL)
            }
        } else{
            if (!isFilteredUser(userId)){
                removeAnchor(userId)
            }
        }

        // If the leaving user was the one playing music, the player id is cleared and the UI
        // notified.
        if (TextUtils.equals(userId,bgMusicCmd.playBgMusicUid)){
            bgMusicCmd.playBgMusicUid = null
            roomListener?.setPlayBgMusicStatus(bgMusicCmd)
        }
    }

    override fun onUserAudioAvailable(userId: String, available: Boolean) {
        super.onUserAudioAvailable(userId, available)

        KLog.logMsg("onUserAudioAvailable, available "
                + available + " userId " + userId)
    }

    override fun onUserSubStreamAvailable(userId: String, available: Boolean) {
        KLog.debug("TRTCDiscussRoomService","onUserSubStreamAvailable, available "
                + available + " userId " + userId)
        // An available sub-stream takes over the role even if a main or sub user is present. Only
        // the latest announcing user is tracked.
        if (available){
            subStreamUserId = userId
            currentRole = STATE_SUB_STREAM
            updateComposingLayout()

            roomListener?.let {
                var view:TXCloudVideoView? = null
                it.getVideoView()?.let {videoView->
                    view = videoView
                    trtcCloud?.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB,view)
                }
            }
        } else{
            // An unavailable notice for any other user is ignored, so it cannot clear the tracked
            // sub-stream.
            if (subStreamUserId == userId){
                subStreamUserId = null
                if(currentRole==STATE_SUB_STREAM){
                    currentRole = STATE_NONE
                }

                updateComposingLayout()

                if (roomListener?.getVideoView() != null) {
                    trtcCloud?.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB)
                }
            }

        }

        super.onUserSubStreamAvailable(userId, available)
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean) {

        // Filtered users have no anchor entry to update, but the listener below is told about
        // every user.
        if(!isFilteredUser(userId)){
            updateAnchorState(userId, available, null)
        }

       KLog.debug("TRTCDiscussRoomService","onUserVideoAvailable, available "
                + available + " userId " + userId)
        roomListener?.setRemoteUserMute(userId,available)
    }


    override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int) {
        super.onUserVoiceVolume(userVolumes, totalVolume)
        var volumeInfo:TRTCCloudDef.TRTCVolumeInfo? = null
        userVolumes?.let {
            // Keeps the last non-filtered entry in the list. For example, with [filtered F, local
            // user, remote B], volumeInfo becomes B, so isSelf is false. With only [local user] it
            // is true.
            userVolumes.forEach {
                if (!isFilteredUser(it.userId)){
                   volumeInfo = it
                }
            }
        }
        // 没有可用的说话人时沿用上一次的结果
        val isSelf: Boolean = volumeInfo?.let {
            it.userId?.let { userId ->
                TextUtils.equals(AccountManager.getInstance().uid2, userId)
            } ?: false
        } ?: lastSpeaking
        var volumeMap:Map<String,Int>? = null

        userVolumes?.let {
            // Insertion order follows the SDK list. Filtered users are included here, unlike in
            // the speaker pick above.
            val t = LinkedHashMap<String,Int>(userVolumes.size.coerceAtLeast(16))
            userVolumes.forEach {volumeInfo->
                t.put(volumeInfo.userId,volumeInfo.volume)
            }

            volumeMap = t
        }

        // lastSpeaking is updated after the callback, so it always holds the previous report's
        // result.
        roomListener?.onUserVoiceVolumeCallBack(isSelf,volumeMap)
        lastSpeaking = isSelf
    }


    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
        super.onWarning(warningCode, warningMsg, extraInfo)
        val logStr = String.format("TRTC Listen onWarning warningCode=%s,warningMsg=%s", warningCode, warningMsg)
        logEvent("onWarning", logStr)
    }


    /**
     * The list is stored for later addAnchor calls. Existing anchors get four fields copied, while
     * addAnchor copies only two. Anchors missing from the list keep their old details.
     */
    fun updateConnMikeList(inConnMikeListNetData: InConnMikeListNetData) {
        this.connMikeList = inConnMikeListNetData
        anchorBeans.forEach{ (userId, anchorBean) ->
            inConnMikeListNetData.getUserInfoByUserId(userId)?.let {
                anchorBean.user_basic_info = it.user_basic_info
                anchorBean.user_identity_type_name = it.user_identity_type_name
                anchorBean.user_identity_type = it.user_identity_type
                anchorBean.current_share_is = it.current_share_is
            }
        }

        updateComposingLayout()
    }

    /**
     * Created per track in playBgMusic. It holds that track's data so onComplete can replay it or
     * ask the listener for the next one.
     */
    inner class MusicObserver(private val bgMusicData: BgMusicListNetData.BgMusicData):TXAudioEffectManager.TXMusicPlayObserver{
        override fun onComplete(id: Int, errCode: Int) {
            // When looping, the same data is replayed through playBgMusic, which first broadcasts
            // a stop and then restarts the track.
            if (bgMusicCmd.isLoop()){
                //还是播放刚才的音乐
                playBgMusic(bgMusicData)
            } else{
                // With no next track from the listener, a stopped status (id 0, state 0, own uid)
                // is broadcast and shown locally.
                roomListener?.getBgMusicByIndex(bgMusicData.id)?.let {
                    playBgMusic(it)
                }?:kotlin.run {
                    //停止播放
                    bgMusicCmd.action = 2
                    bgMusicCmd.bgMusicId =0
                    bgMusicCmd.playBgMusicUid = AccountManager.getInstance().uid2
                    bgMusicCmd.state =  0
                    sendBgMusicCmd(bgMusicCmd)
                    roomListener?.setPlayBgMusicStatus(bgMusicCmd)
                }
            }
        }

        override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {

        }

        /**
         * The SDK reports that playback started; this broadcasts a playing status (action 2, state
         * 1) naming this user and the track id.
         */
        override fun onStart(id: Int, errCode: Int) {
            KLog.logMsg("onStart id--->${id}")
            bgMusicCmd.action = 2
            bgMusicCmd.bgMusicId = id
            bgMusicCmd.playBgMusicUid = AccountManager.getInstance().uid2
            bgMusicCmd.state = 1
            sendBgMusicCmd(bgMusicCmd)
            roomListener?.setPlayBgMusicStatus(bgMusicCmd)
        }

    }


    /**
     * A stop (action 1) is broadcast first, so other members stop their own music before this
     * track starts.
     */
    fun playBgMusic(bgMusicData: BgMusicListNetData.BgMusicData) {
        //1.停止原有的音乐
        bgMusicCmd.action = 1
        bgMusicCmd.bgMusicId = 0
        bgMusicCmd.playBgMusicUid = ""
        bgMusicCmd.state = 0
        sendBgMusicCmd(bgMusicCmd)

        //播放本地音乐
        val audioEffectManager = trtcCloud?.audioEffectManager

        // Any previously playing track is stopped before the id is overwritten. Otherwise it could
        // no longer be stopped through currentMusicId.
        if (currentMusicId>0){
            audioEffectManager?.let {
                it.stopPlayMusic(currentMusicId)
            }
        }

        val audioPlayMusic = TXAudioEffectManager.AudioMusicParam(bgMusicData.id, bgMusicData.song_play_url)
        // publish set to true sends the music into the published stream, so remote users hear it.
        audioPlayMusic.publish = true

        currentMusicId = bgMusicData.id

        audioEffectManager?.let {
            // The observer is registered before playback starts, so the onStart callback is not
            // missed.
            it.setMusicObserver(currentMusicId,MusicObserver(bgMusicData))
        }

        audioEffectManager?.let {
            it.startPlayMusic(audioPlayMusic)
        }
    }

    companion object {
        val STATE_NONE = 0 //无人角色
        val STATE_ANCHOR = 1//主讲角色
        private val STATE_GUEST = 2//嘉宾角色
        private val STATE_SUB_STREAM = 3//单流连麦者角色

        val DEFAULT_ROOM_SCENE = 20

        /**
         * Mutable and read by each enterRoom, so changing it affects later entries only.
         */
        var defaultMusicVolume = 30

        /** A user louder than this counts as talking (the discussion room's speaker threshold). */
        fun talkingVolumeThreshold() = 20

        /** With no one on the main video (no role), the anchors' videos take the full view. */
        fun getFullViewRole() = STATE_NONE
    }
}
