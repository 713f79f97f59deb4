/*
 * Lets only one item play at a time through the HDShortVideoPlayManager singleton, tracking the
 * playing item's id and callback. play replaces the current item. refresh stops it once its id
 * leaves a visible index window. The sticky flag decides whether sticky requests may interrupt a
 * non-sticky playback.
 */
package com.eltalix.yanxishe.tools

import android.util.Log
import course.player.VideoPlayerCallback

object VideoPlaySchedule {
    /**
     * -1 means nothing is playing; stopCurrentPlay2 and release both reset it.
     */
    private var currentId :Int = -1
    private var currentItem: VideoPlayerCallback? = null
    private var sticky = true //粘滞，页面刷新之后不会停止播放

    /**
     * Forwards every manager event to the item's callback one-to-one, with onPlay mapped to
     * onStart.
     */
    private class PlayCallbackAdapter(private val callback: VideoPlayerCallback) : HDShortVideoPlayManager.PlayerCallback {
        override fun onPlay() {
            Log.d("VideoPlaySchedule", "onPlayStart() called")
            callback.onStart()
        }

        override fun onLoading() {
            callback.onLoading()
        }

        override fun onPause() {
            callback.onPause()
        }

        override fun onPrepare() {
            callback.onPrepare()
        }

        override fun onProgressChanged(currentPosition: Long, duration: Long) {
            callback.onProgressChanged(currentPosition, duration)
        }

        override fun onStop() {
            callback.onStop()
        }

        override fun onPlayEnd() {
            callback.onPlayEnd()
        }

        override fun onVideoSizeChange(width: Int, height: Int) {
            callback.onVideoSizeChange(width, height)
        }
    }

    fun play(id: Int?, currentItem: VideoPlayerCallback?, sticky:Boolean = true, force:Boolean = false) {
        if(id == null || currentItem == null) return
        // Skips a redundant call when the same id is already playing the same URL, unless force is
        // set.
        if(!force && currentId == id && this.currentItem?.getPlayUrl().equals(currentItem.getPlayUrl())) {
            return
        }
        // While the current playback is non-sticky, sticky requests are dropped even with force;
        // non-sticky requests still replace it.
        if(!this.sticky && sticky) return
        stopCurrentPlay2()
        this.currentId = id
        this.currentItem = currentItem
        this.sticky = sticky
        HDShortVideoPlayManager.getInstance().playVideo(
            currentItem.getPlayUrl(),
            currentItem.getTextureView(),
            currentItem.getStartPositionMs(),
            PlayCallbackAdapter(currentItem)
        )
    }

    fun getCurrentItem() = currentItem

    fun pause(){
        HDShortVideoPlayManager.getInstance().pause()
    }

    fun release(){
        HDShortVideoPlayManager.getInstance().release()
        currentItem = null
        currentId = -1
    }

    fun stopCurrentPlay2(){
        Log.d("VideoPlaySchedule", "stopCurrentPlay() called")
        HDShortVideoPlayManager.getInstance().stop()
        currentItem = null
        currentId = -1
    }

    /**
     * Order matters: stopping first resets currentId to -1, so updateSticky then turns sticky back
     * to true. For example, with non-sticky id 5 playing, refresh(8, 12) stops playback and sets
     * sticky, while refresh(3, 7) keeps playing and leaves sticky false.
     */
    fun refresh(startIndex: Int, endIndex: Int) {
        stopIfOutOfRange(startIndex, endIndex)
        updateSticky(startIndex, endIndex)
    }

    /**
     * 如果新的position里没有包含当前播放的，则替代掉sticky
     */
    fun updateSticky(startIndex: Int, endIndex: Int) {
        if(sticky) return
        sticky = !isBetween(currentId, startIndex, endIndex)
    }

    private fun stopIfOutOfRange(startIndex: Int, endIndex: Int) {
        val id = currentId
        if(id == -1) return
        if (!isBetween(id, startIndex, endIndex)) {
            stopCurrentPlay2()
        }
    }

    /**
     * 判断value是否在两个端点之间（端点顺序不限）
     */
    private fun isBetween(value: Int, start: Int, end: Int): Boolean {
        // Endpoints may come in either order, e.g. isBetween(5, 7, 3) is true.
        return if (start == end) value == start
        else if (start < end) value in start..end
        else value in end..start
    }

}
