/*
 * Extends the discussion-room callback interface with notifications for video availability,
 * background-music status and room-mode changes. It also has methods that ask the implementer for
 * data: the video view to render into and a music item looked up by id.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service

import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.PlayBgMusicStatus
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * Only onPlayBgMusicStatusDefault has an empty default body here. getVideoView and
 * getBgMusicDataById may return null, so callers must handle a missing view or an unknown music
 * id.
 */
interface TRTCDiscussRoomCallBackListenerExt : TRTCDiscussRoomCallBackListener {

    /**
     * 用户的视频流可用
     *
     * [userId]用户id
     * [available] 视频流是否可用,true 可用 else 不可用
     */
    fun onUserVideoAvailable(userId: String, available: Boolean);

    /**
     * 背景音乐状态发生变化
     *
     * [playBgMusicStatus]音乐状态值
     */
    fun onPlayBgMusicStatusChanged(playBgMusicStatus: PlayBgMusicStatus)


    /**
     * 获取视频窗口的view
     */
    fun getVideoView(): TXCloudVideoView?


    /**
     * 当房间模式发生变化
     *
     * [currentMode] 当前模式
     * [liveAnchorComposingSize] 主播合流尺寸回调
     */
    fun onLiveModeChanged(
        currentMode: Int,
        liveAnchorComposingSize: ((Int, Int) -> Unit)?)


    /**
     * 通过音乐id获取当前音乐bean
     */
    fun getBgMusicDataById(currentBgId: Int): BgMusicListNetData.BgMusicData?


    /**
     * [playBgMusicStatus]音乐状态值
     */
    fun onPlayBgMusicStatusDefault(playBgMusicStatus: PlayBgMusicStatus) {}
}
