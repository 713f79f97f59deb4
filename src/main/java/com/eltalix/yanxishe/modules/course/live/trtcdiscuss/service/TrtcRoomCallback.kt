/*
 * Lists the events a TRTC room reports back: entering, exiting with a reason, errors, per-user
 * voice volume and audio mute state.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service

interface TrtcRoomCallback {
    fun onEnterRoomCallBack()
    fun onExitRoomCallBack(reason: Int)
    fun onTrtcErrorCallBack(isRetry: Boolean, errorCode: Long)
    fun onUserVoiceVolumeCallBack(isAllMute: Boolean, userVolumeMap: Map<String, Int>?)
    fun onUserAudioMuteStatus(isMute: Boolean)

    fun applyDefaults() {
    }
}
