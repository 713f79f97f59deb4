/*
 * Combines the room callbacks and speech listening with controls for muting remote users,
 * background music lookup, the video view and periodic voice volume reports.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service

import app.speech.SpeechListener
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.PlayBgMusicStatus
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData
import com.tencent.rtmp.ui.TXCloudVideoView

interface DiscussRoomControl : TrtcRoomCallback, SpeechListener {
    fun setRemoteUserMute(userId: String, mute: Boolean)
    /**
     * By default this forwards to checkPlayBgMusicStatus, whose own default does nothing, so an
     * implementer can override either method.
     */
    fun setPlayBgMusicStatus(playBgMusicStatus: PlayBgMusicStatus) = checkPlayBgMusicStatus(playBgMusicStatus)
    fun getBgMusicByIndex(index: Int): BgMusicListNetData.BgMusicData?
    fun getVideoView(): TXCloudVideoView?
    fun requestVoiceVolumeCallback(intervalTime: Int, volumeCallback: ((voice: Int, statue: Int) -> Unit)?)

    /**
     * 检查背景音乐播放状态
     * 默认空实现
     */
    fun checkPlayBgMusicStatus(playBgMusicStatus: PlayBgMusicStatus) {}
}
