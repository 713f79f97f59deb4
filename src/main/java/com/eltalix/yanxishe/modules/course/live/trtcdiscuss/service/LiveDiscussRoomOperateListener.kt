/*
 * Declares the operations a group-discussion live room can ask its host to perform. These cover
 * setting and querying all-member audio and video mute, starting the discussion live with an
 * optional success callback, and opening the settings, user-info and background-music panels. They
 * also cover playing, stopping and looping background music, setting voice and music volumes,
 * playing or stopping courseware pages, and leaving the TRTC room or closing the manager page. No
 * member has a default body, so an implementer must supply all of them.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service

import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareItemData

/**
 * The on-prefixed mute methods change a setting and return a Boolean, while the is-prefixed ones
 * only read it, so state can be checked without toggling it.
 */
interface LiveDiscussRoomOperateListener {

    /**
     * 设置全员禁麦状态
     */
    fun onMuteAudio(): Boolean

    /**
     * 设置全员禁视频状态
     */
    fun onMuteVideo(): Boolean

    /**
     * 是否设置了全员禁麦
     */
    fun isMuteAudio(): Boolean

    /**
     * 是否设置了全员禁视频
     */
    fun isMuteVideo(): Boolean

    /**
     * 直播开始后的回调
     */
    fun onLiveStartCallBack(delayMillis : Long)

    /**
     * 打开设置弹窗
     */
    fun onOpenLiveManage()


    /**
     * 开启直播分组讨论
     *
     * @param startSuccessCallBack 开启直播的回调，启动成功与否
     */
    fun onStartDiscussLive(startSuccessCallBack: ((success : Boolean) -> Unit)?)


    /**
     * 显示用户弹窗
     *
     * @param userId 用户id
     */
    fun showUserInfoDialog(userId: String)

    /**
     * 展示背景音乐管理
     */
    fun onShowBgMusicManager()

    /**
     * 播放背景音乐
     * [bgMusicData]音乐数据
     */
    fun onPlayBgMusic(bgMusicData: BgMusicListNetData.BgMusicData)


    /**
     * 根据音乐id停止播放背景音乐
     * [bgMusicId]音乐id
     */
    fun onStopPlayBgMusic(bgMusicId: Int)


    /**
     * 设置人声大小
     *[volume]人声音量
     */
    fun onSetVoiceCaptureVolume(volume: Int)

    /**
     * 设置音乐大小
     *[volume]音乐音量
     */
    fun onSetMusicVolume(volume: Int)

    /**
     * 切换循环播放状态
     */
    fun onToggleBgMusicLoopStatus()

    /**
     * 结束trtc房间
     */
    fun onExitTrtcRoom()

    /**
     * 关闭讨论室管理页面
     */
    fun onCloseTrTcDiscussManagerPage()

    /**
     * 选择分页ppt进行播放
     *[coursewareItemData]课件数据
     */
    fun onPlayCourseware(coursewareItemData: CoursewareItemData)


    /**
     * 停止播放分页ppt
     */
    fun onStopPlayCourseware()

}
