/*
 * Holds background-music playback state: playing or stopped, the music id, and a loop flag where 1
 * means looping.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity

import java.io.Serializable

open class PlayBgMusicStatus:Serializable {
    var state = STATE_STOP
    var bgMusicId = 0
    var isLooper = 0

    companion object{
        const val STATE_PLAYING = 1
        const val STATE_STOP = 0

        /**
         * Builds a plain PlayBgMusicStatus holding only these three fields, so copying a subclass
         * such as BgMusicCmdMsg leaves out its extra fields.
         */
        fun copyStatus(playBgMusicStatus: PlayBgMusicStatus):PlayBgMusicStatus{
            val newPlayBgMusicStatus = PlayBgMusicStatus()
            newPlayBgMusicStatus.state = playBgMusicStatus.state
            newPlayBgMusicStatus.isLooper = playBgMusicStatus.isLooper
            newPlayBgMusicStatus.bgMusicId = playBgMusicStatus.bgMusicId
            return newPlayBgMusicStatus
        }
    }

    fun isPlaying() = state == STATE_PLAYING

    fun isLoop() = isLooper == 1
}
