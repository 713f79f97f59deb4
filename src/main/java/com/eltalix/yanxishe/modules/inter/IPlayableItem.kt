/*
 * Contract a playable item fulfils for a player: it supplies the media URL, an optional
 * TextureView and a start position, and receives lifecycle, video size and progress callbacks.
 */
package com.eltalix.yanxishe.modules.inter

import android.view.TextureView

import com.eltalix.yanxishe.modules.course.mediaplay.base.IBasePlayerMediaExt

interface IPlayableItem: IBasePlayerMediaExt {

    /** 媒体URL  */
    fun getPlayUrl(): String

    fun getTextureView(): TextureView?

    fun getStartPositionMs(): Long

    fun onPrepare()

    fun onLoading()


    fun onVideoSizeChange(width: Int, height: Int)

    fun onStart()

    fun onPause()

    fun onStop()

    fun onProgressChanged(currentPosition: Long, duration: Long)
}
