/*
 * Shows one anchor as a small tile with the anchor's name, optional user number, avatar and spark
 * icon, a video view supplied by the host and a microphone indicator. bind stores the anchor and
 * the AnchorVideoHost, then fills every part of the tile. The host can later call updateVideoState
 * and updateAudioState with fresh data. While the anchor talks, a bordered background is shown. A
 * ResetTalkTask posted on the main looper clears it 2000 ms after the last talking update and sets
 * isTalk back to false on the stored anchor. Clicks are forwarded to the host.
 */
package com.eltalix.yanxishe.discussroom.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.eltalix.yanxishe.discussroom.R
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2AnchorViewBinding
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Anchor
import app.permission.ImageLoader2
import app.common.ScreenUtils
import app.trtc.AnchorVideoHost
import app.view.ViewHelper
import java.lang.ref.WeakReference

/**
 * 主播小窗口
 */
@StabilityInferred(parameters = 0)
class DiscussRoomV2AnchorView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflating with attachToParent set to true makes the layout's views children of this
     * FrameLayout.
     */
    private val binding = DiscussRoomV2AnchorViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var anchor: DiscussRoomV2Anchor? = null
    private var listener: AnchorVideoHost? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The task holds the view only weakly, so a pending post in the main message queue does not
     * keep a removed tile alive.
     */
    var mRunnable = ResetTalkTask(this)

    class ResetTalkTask(view: DiscussRoomV2AnchorView) : Runnable {
        private val viewRef = WeakReference(view)
        override fun run() {
            viewRef.get()?.resetSpeaking()
        }
    }

    init {
        // Rounds the root outline with a radius of 7 dp, converted to pixels.
        ViewHelper.setRoundedOutline(binding.root, ScreenUtils.getInstance().dp2px(7).toFloat())
    }

    private fun attachVideoView(anchor: DiscussRoomV2Anchor) {
        // Nothing is attached when there is no host or the host returns no view for this user_id.
        val videoView = listener?.getAnchorVideoView(anchor.user_id) ?: return
        val parent = videoView.parent

        if (parent != null && parent is ViewGroup) {
            // If the video view already sits in this tile's container, it is left alone instead of
            // being removed and added again.
            if (parent == binding.videoContainer) {
                return
            } else {
                // A view can have only one parent, so it must leave its old tile first, or addView
                // would throw IllegalStateException.
                parent.removeView(videoView)
            }
        }

        // Clears any video view left from a previously bound anchor.
        binding.videoContainer.removeAllViews()
        binding.videoContainer.addView(videoView)
    }

    private fun bindData(position: Int) {
        // With a null anchor the method returns early, so the tile keeps whatever it showed
        // before.
        val anchorData = anchor ?: return
        binding.tvAnchorName.text = anchorData.user_name

        if (anchorData.user_no.isNullOrBlank()) {
            binding.tvUserNum.visibility = View.GONE
        } else {
            binding.tvUserNum.visibility = View.VISIBLE
            binding.tvUserNum.text = anchorData.user_no
        }
        ImageLoader2.displayImage(context, anchorData.head_img, binding.ivAnchorAvatar)

        ImageLoader2.displayImage(context, anchorData.spark_icon_url, binding.ivSparkIcon)

        // The video view is attached before updateVideoState, so the visibility that method sets
        // applies to the container that holds the current view.
        attachVideoView(anchorData)

        updateVideoState(anchorData)
        updateAudioState(anchorData)
    }

    private fun dispatchClick(anchor: DiscussRoomV2Anchor?) {
        listener?.onAnchorClick(anchor)
    }

    /**
     * Each call replaces the anchor and the host. The click listener captures this call's data, so
     * a click reports the anchor from the latest bind.
     */
    fun bind(position: Int, data: DiscussRoomV2Anchor?, listener: AnchorVideoHost?) {
        this.anchor = data
        this.listener = listener
        bindData(position)
        setOnClickListener {
            dispatchClick(data)
        }
    }

    /**
     * 更新视频状态
     */
    fun updateVideoState(data: DiscussRoomV2Anchor) {
        // A missing host counts as no video. Video shown means the name bar gets its drawable
        // background; no video means the bar is transparent and the container is gone.
        val isAvailable = listener?.isVideoAvailable(data.user_id) ?: false
        if (isAvailable) {
            binding.videoContainer.visibility = View.VISIBLE
            binding.layoutUserinfo.setBackgroundResource(R.drawable.discuss_room_v2_anchor_name_bg)
        } else {
            binding.layoutUserinfo.setBackgroundColor(Color.TRANSPARENT)
            binding.videoContainer.visibility = View.GONE
        }
    }

    /**
     * Uses the same rule as bindData: the number is hidden when user_no is null or blank.
     */
    fun updateUserNo(data: DiscussRoomV2Anchor) {
        if (data.user_no.isNullOrBlank()) {
            binding.tvUserNum.visibility = View.GONE
        } else {
            binding.tvUserNum.visibility = View.VISIBLE
            binding.tvUserNum.text = data.user_no
        }
    }

    /**
     * 更新语音状态
     */
    fun updateAudioState(data: DiscussRoomV2Anchor) {
        // Muted always gives the plain background and schedules no reset. Unmuted but not talking
        // changes no background, so an earlier highlight stays until the pending reset runs.
        val isMute = data.isMute
        binding.ivMicrophone.setMuteState(isMute)
        binding.ivMicrophone.setVolumeLevel(data.audioVolume)
        if (isMute) {
            binding.root.setBackgroundResource(R.drawable.shape_cr_26000000_r7)
        } else {
            if (data.isTalk) {
                val isVideoAvailable = listener?.isVideoAvailable(data.user_id) ?: false
                if (!isVideoAvailable) {
                    // The bordered highlight appears only when the talking anchor has no video.
                    // With video, the plain background is used.
                    binding.root.setBackgroundResource(R.drawable.shape_cr_26000000_r7_border_fdcd00_w1)
                } else {
                    binding.root.setBackgroundResource(R.drawable.shape_cr_26000000_r7)
                }

                // Cancelling before posting restarts the timer. For example, talking updates at 0
                // ms and 1500 ms clear the highlight at 3500 ms, not at 2000 ms.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(mRunnable, 2000)
            }
        }
    }

    /**
     * This changes the stored anchor object itself. Later updateAudioState calls with the same
     * object see isTalk false until the caller sets it again.
     */
    private fun resetSpeaking() {
        anchor?.let { item ->
            item.isTalk = false
        }
        binding.ivMicrophone.resetAnimation()
        binding.root.setBackgroundResource(R.drawable.shape_cr_26000000_r7)
    }
}
