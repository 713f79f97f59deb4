/*
 * Shows a video post's cover and play button and, on play, borrows a shared DynamicVideoView from
 * the host activity and attaches it into this view's container to play the post URL. show() must
 * be called first: it stores the URL, wires the play button to start playback and wires the cover
 * to the external click listener. Playback callbacks drive scroll tracking: start passes this view
 * to ScrollTracker.track, and pause, end and release pass null, so onScrollChanged can release the
 * player once the view scrolls fully off screen. Progress and release events are also forwarded to
 * PlayCallbackDispatcher.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.AiPostVideoViewBinding
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallbackDispatcher
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoCallback
import com.eltalix.yanxishe.modules.course.mediaplay.widget.DynamicVideoView
import scroll.ScrollTracker

class HDAiPostVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ScrollTracker.Listener, PlayCallback {
    private val TAG = "HDAiPostVideoView"
    /**
     * Set by show(); playVideo() does nothing while it is null or empty.
     */
    private var videoUrl: String? = null
    private val scrollRect: Rect = Rect()
    private var videoClickListener: VideoClickListener? = null
    /**
     * Re-resolved on every access; it is null unless the context is a FragmentActivity that also
     * implements DynamicVideoCallback, so every caller must handle a missing player.
     */
    val dynamicVideoView: DynamicVideoView?
        get() {
            val activity = context as? FragmentActivity
            if (activity is DynamicVideoCallback) {
                return (activity as DynamicVideoCallback).onGotDynamicVideoView()
            }
            return null
        }

    fun interface VideoClickListener {
        fun onClick();
    }

    private val binding = AiPostVideoViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnVideoClickListener(listener: VideoClickListener) {
        videoClickListener = listener
    }

    private fun playVideo() {
        if (TextUtils.isEmpty(videoUrl))
            return
        val video = dynamicVideoView ?: return
        // The player is attached before playUrl so it renders inside this post's container, and
        // this view is passed as the PlayCallback that receives the events below.
        video.attachTo(binding.videoContainer)
        video.playUrl(videoUrl!!, this@HDAiPostVideoView)
    }

    fun show(url: String?, cover: String?) {
        visibility = View.VISIBLE
        videoUrl = url
        binding.cover.setImageUrlRes(cover, R.mipmap.bg_eltalix_default_16_9)
        this@HDAiPostVideoView.binding.playButton.setOnClickListener { this.playVideo() }
        this@HDAiPostVideoView.binding.cover.setOnClickListener {
            videoClickListener?.onClick()
        }
    }

    override fun onPlayCallBackPause() {
        ScrollTracker.track(null);
    }

    override fun onPlayCallBackProgress(progress: Long, secProgress: Long, total: Long) {
        PlayCallbackDispatcher.notifyProgress(this@HDAiPostVideoView, progress, secProgress, total)
    }

    override fun onPlayCallBackStart(autoPlay: Boolean) {
        ScrollTracker.track(this@HDAiPostVideoView)
    }

    override fun onPlayCallBackEnd(loop: Boolean) {
        ScrollTracker.track(null);
    }

    override fun onPlayCallBackRelease(reason: Int) {
        PlayCallbackDispatcher.notifyRelease(this@HDAiPostVideoView, reason)
        ScrollTracker.track(null);
    }

    /**
     * Reacts only while playback is running; once no part of this view is visible on screen,
     * tracking stops and the video is released.
     */
    override fun onScrollChanged() {
        val video = dynamicVideoView ?: return
        if (!video.isPlaying())
            return
        // Reuses the scrollRect field on each scroll event; the returned flag is false when no
        // part of this view is visible on screen.
        val rect = this@HDAiPostVideoView.getGlobalVisibleRect(scrollRect)
        EltaLixLog.logDebug("onScrollChanged-->" + rect)
        if (!rect) {
            ScrollTracker.track(null)
            video.release()
        }
    }

}
