/*
 * Carries a background-music command (stop or sync), the music state inherited from
 * PlayBgMusicStatus, and the id of the user who plays it.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity

class BgMusicCmdMsg(action: Int = ACTION_SYNCH, state: Int = STATE_STOP, playBgMusicUid: String? = null, bgMusicId: Int = 0, looper: Int = 0) : PlayBgMusicStatus() {


    var action = ACTION_SYNCH
    var playBgMusicUid: String? = null

    /**
     * The constructor parameters shadow the properties, so they are copied in here; looper is
     * stored in isLooper.
     */
    init {
        this.action = action
        this.state = state
        this.playBgMusicUid = playBgMusicUid
        this.bgMusicId = bgMusicId
        isLooper = looper
    }

    /**
     * Overwrites this object's five fields in place with those of another message.
     */
    fun copyValue(bgMusicCmdMsg: BgMusicCmdMsg) {
        this.action = bgMusicCmdMsg.action
        this.bgMusicId = bgMusicCmdMsg.bgMusicId
        this.playBgMusicUid = bgMusicCmdMsg.playBgMusicUid
        this.state = bgMusicCmdMsg.state
        this.isLooper = bgMusicCmdMsg.isLooper
    }

    companion object{
        const val ACTION_STOP = 1
        const val ACTION_SYNCH = 2
    }

    override fun equals(other: Any?): Boolean {
        return false
    }
}
