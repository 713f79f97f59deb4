/*
 * Declares the actions a discussion manager screen asks its host to perform: starting the live
 * session, muting, exiting the room, background music, courseware and practice answers.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service

import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareItemData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.LivePracticeAnswer

interface DiscussManagerCallback {
    /**
     * The optional callback receives a Boolean result, and callers may pass null when they need no
     * reply.
     */
    fun onStartDiscussLive(liveStartCallBack: ((Boolean) -> Unit)?)
    fun onOpenLiveManage()
    fun onLiveStartCallBack(liveId: Long)
    fun onMuteVideo(): Boolean
    fun onMuteAudio(): Boolean
    fun isMuteAudio(): Boolean
    fun isMuteVideo(): Boolean
    fun onExitTrtcRoom()
    fun onShowBgMusicManager()
    fun onPlayBgMusic(musicData: BgMusicListNetData.BgMusicData)
    fun onPlayCourseware(data: CoursewareItemData, offsetTime: Int?)
    fun onCloseTrTcDiscussManagerPage()
    fun onStopPlayCourseware()
    fun onStopPlayBgMusic(index:Int)
    fun showUserInfoDialog(userId:String)
    fun onSetMusicVolume(progress: Int)
    fun onSetVoiceCaptureVolume(volume: Int)
    fun onToggleBgMusicLoopStatus()
    /**
     * This method and onPlayH5File have empty default bodies, so implementers need not override
     * them.
     */
    fun onOpenPracticeAnswerDatailFragment(practiceAnswer: LivePracticeAnswer) {}
    fun onPlayH5File(url: String) {}
}
