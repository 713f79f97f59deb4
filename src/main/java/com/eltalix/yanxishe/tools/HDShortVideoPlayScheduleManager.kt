/*
 * Tracks a single active video for a scrolling list and drives the shared HDShortVideoPlayManager
 * player for it. setPlayableData decides whether a new item may replace the current one, stops the
 * old playback and passes player events back to the item. The list reports its visible range
 * through onVisibleRangeChanged, which stops a video scrolled out of view and turns autoplay back
 * on once a manually started video is gone. All state lives in this object, so every caller shares
 * one playing item.
 */
package com.eltalix.yanxishe.tools

import android.util.Log
import com.eltalix.yanxishe.modules.inter.IPlayableItem

object HDShortVideoPlayScheduleManager {
    private var playableItem: IPlayableItem? = null//正在播放数据
    private var playingPosition: Int = -1//正在播放数据的索引
    /**
     * Becomes false after a manual start, and while it is false, automatic requests are ignored.
     */
    private var automatic: Boolean = true//正在播放数据是不是自动播放的

    fun getPlayableItem(): IPlayableItem? {
        return playableItem
    }

    fun setPlayableData(
        position: Int?,
        playableItem: IPlayableItem?,
        isAutomatic: Boolean = true,
        isForceChange: Boolean = false
    ) {
        if (position == null || playableItem == null) {
            return
        }
        // The same position with the same URL means the item is already playing, unless the caller
        // forces a restart.
        if (!isForceChange && this.playingPosition == position && this.playableItem?.getPlayUrl() == playableItem.getPlayUrl()) {
            return
        }
        //上一次播放非自动，如果当前传入的是自动播放，则不进行播放操作
        if (!this.automatic && isAutomatic) {
            return
        }
        // Stops the previous video before the new state is recorded, so only one video plays at a
        // time.
        stopCurrentPlay()

        this.playingPosition = position
        this.playableItem = playableItem
        this.automatic = isAutomatic
        HDShortVideoPlayManager.getInstance().playVideo(playableItem.getPlayUrl(), playableItem.getTextureView(), playableItem.getStartPositionMs(),
                object : HDShortVideoPlayManager.PlayerCallback {
                    override fun onPrepare() {
                        playableItem.onPrepare()
                    }

                    override fun onPlay() {
                        Log.d("VideoPlaySchedule", "onPlayStart() called")
                        playableItem.onStart()
                    }

                    override fun onPause() {
                        playableItem.onPause()
                    }

                    override fun onLoading() {
                        playableItem.onLoading()
                    }

                    override fun onStop() {
                        playableItem.onStop()
                    }

                    override fun onVideoSizeChange(width: Int, height: Int) {
                        playableItem.onVideoSizeChange(width, height)
                    }

                    override fun onProgressChanged(currentPosition: Long, duration: Long) {
                        playableItem.onProgressChanged(currentPosition, duration)
                    }

                    override fun onPlayEnd() {
                    }

                }
        )
    }

    fun stopCurrentPlay() {
        Log.d("VideoPlaySchedule", "stopCurrentPlay() called")
        HDShortVideoPlayManager.getInstance().stop()
        this.playableItem = null
        this.playingPosition = -1
    }

    /**视图可见范围发生变化，判断是否需要停止当前播放的数据，如果需要，则停止播放*/
    fun onVisibleRangeChanged(firstVisible: Int, lastVisible: Int) {
        stopIfNotVisible(firstVisible, lastVisible)
        updateAutoPlayState(firstVisible, lastVisible)
    }

    private fun stopIfNotVisible(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        if (this.playingPosition == -1) {
            return
        }
        val visible = isPositionVisible(this.playingPosition, firstVisiblePosition, lastVisiblePosition)
        if (!visible) {
            stopCurrentPlay()
        }
    }

    fun updateAutoPlayState(firstVisible: Int, lastVisible: Int) {
        if (automatic) {
            return
        }
        // Example: a manual video at position 5 is stopped after the user scrolls to 7..12, which
        // leaves the position at -1, so it counts as not visible and automatic becomes true again.
        automatic = !isPositionVisible(this.playingPosition, firstVisible, lastVisible)
    }

    private fun isPositionVisible(position: Int, startPosition: Int, endPosition: Int): Boolean {
        // Ranges are accepted in either order: position 5 with bounds 8 and 3 is checked as 3 <= 5
        // <= 8 and counts as visible.
        if (startPosition == endPosition) {
            return position == startPosition
        }
        if (startPosition < endPosition) {
            return startPosition <= position && position <= endPosition
        } else {
            return endPosition <= position && position <= startPosition
        }
    }

    fun pause() {
        HDShortVideoPlayManager.getInstance().pause()
    }

    /**
     * Releases the player itself, and neither this method nor stopCurrentPlay resets automatic.
     */
    fun release() {
        HDShortVideoPlayManager.getInstance().release()
        this.playableItem = null
        this.playingPosition = -1
    }
}
