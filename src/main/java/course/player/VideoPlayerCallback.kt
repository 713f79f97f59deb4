/*
 * Lifecycle, size and progress callbacks for a video player, plus getters for its surface, URL and
 * start position; implementers must supply start, stop, progress and the getters.
 */
package course.player

import android.view.TextureView
import com.eltalix.yanxishe.modules.course.mediaplay.base.CourseDurationListener

/**
 * 类名：VideoPlayerCallback
 */
interface VideoPlayerCallback : CourseDurationListener {
    fun onPrepare() {}

    fun onVideoSizeChange(width: Int, height: Int) {}


    fun onLoading() {}

    fun onStart()

    fun onPause() {}

    fun onStop()

    fun onPlayEnd() {}

    fun onProgressChanged(position: Long, bufferPosition: Long)

    fun getTextureView(): TextureView?

    fun getPlayUrl():String

    /**
     * 获取起始的position
     */
    fun getStartPositionMs(): Long
}
