/*
 * Provides a controller overlay for video playback: it inflates its own layout on top of the base
 * controller, sends taps to play/pause, back and full screen, and mirrors playback progress into a
 * seek bar and time labels. Callbacks from the base class drive everything here. Progress, pause,
 * lock, completion and hide-controls events each reset icons or switch the top bar, the bottom bar
 * and the two play buttons on or off. The owner supplies the full-screen action through
 * toFullScreen.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import com.eltalix.yanxishe.medialib.R
import com.eltalix.yanxishe.medialib.databinding.WidgetAiDynamicVideoPlayControllerViewBinding
import app.common.TimeFormatter

class DynamicVideoPlayController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SupBasePlayController(context, attrs) {
    /**
     * This stays null until initViews inflates the layout, and every use goes through a safe call,
     * so a hook that fires before inflation does nothing.
     */
    private var binding: WidgetAiDynamicVideoPlayControllerViewBinding? = null

    /**
     * The ivFullScreen tap invokes this; if it is left unset, the tap does nothing.
     */
    var toFullScreen: (() -> Unit)? = null

    override fun initViews() {
        super.initViews()
        binding = WidgetAiDynamicVideoPlayControllerViewBinding.inflate(
            LayoutInflater.from(getContext()), this, true
        )
        // Both play buttons toggle playback, and hideControlViews makes only one of them visible
        // at a time, depending on orientation.
        binding?.ivPlay?.setOnClickListener { togglePlayPause() }
        binding?.ivPlay2?.setOnClickListener { togglePlayPause() }
        binding?.ivBack?.setOnClickListener { onBack() }
        binding?.ivFullScreen?.setOnClickListener {
            toFullScreen?.invoke()
        }
    }

    override fun onSeekProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        super.onSeekProgressChanged(seekBar, progress, fromUser)
        // Progress is formatted as milliseconds, so the label follows the thumb while the user
        // drags, before the player position catches up.
        binding?.tvCurrentPostion?.text = TimeFormatter.formatMinuteSecondMillis(progress.toLong())
    }

    override fun onPausePlayback(hasNext: Boolean) {
        super.onPausePlayback(hasNext)
        // Pausing hides both bars and ivPlay2 but leaves ivPlay's visibility as it was.
        binding?.layoutPlayControllerBottom?.visibility = View.GONE
        binding?.layoutPlayControllerTop?.visibility = View.GONE
        binding?.ivPlay2?.visibility = View.GONE
    }

    override fun onLockChanged(locked: Boolean) {
        super.onLockChanged(locked)
        hideControls()
        // A lock change and a completed video both hide the controls and reset both buttons to
        // their play icons.
        binding?.ivPlay?.setImageResource(R.mipmap.media_ic_video_play)
        binding?.ivPlay2?.setImageResource(R.mipmap.media_ic_video_play2)
    }

    override fun getSeekBar(): SeekBar? {
        return binding?.seekBar
    }

    override fun hasCustomThumb(): Boolean {
        return true
    }

    override fun onVideoCompleted() {
        hideControls()
        binding?.ivPlay?.setImageResource(R.mipmap.media_ic_video_play)
        binding?.ivPlay2?.setImageResource(R.mipmap.media_ic_video_play2)
    }

    override fun isOrientationEnabled(): Boolean {
        return false
    }

    override fun onProgressUpdate2(progress: Long, buffered: Long, duration: Long) {
        super.onProgressUpdate2(progress, buffered, duration)
        // A progress of 0 leaves the bar and labels as they were.
        if (progress == 0L) return
        // The value is truncated with toInt, in the same millisecond unit as the max set from the
        // duration in exitFullScreenIfLandscape.
        binding?.seekBar?.progress = progress.toInt()
        binding?.seekBar?.secondaryProgress = buffered.toInt()
        binding?.tvCurrentPostion?.text = TimeFormatter.formatMinuteSecondMillis(progress)
    }

    override fun exitFullScreenIfLandscape(exitPlay: Boolean) {
        // This override changes no orientation; it shows the controls, switches both buttons to
        // pause icons and sizes the seek bar and total label from the duration.
        showControls()
        val duration = getDuration()
        binding?.ivPlay?.setImageResource(R.mipmap.media_ic_video_pause)
        binding?.seekBar?.max = duration.toInt()
        binding?.tvTotal?.text = TimeFormatter.formatMinuteSecondMillis(duration)
        binding?.ivPlay2?.setImageResource(R.mipmap.media_ic_video_pause2)
    }

    override fun hideControlViews() {
        // After the base hides its views, the bottom bar is shown again and the buttons depend on
        // orientation: landscape shows the top bar and ivPlay and hides ivPlay2 and the
        // full-screen button, while portrait shows ivPlay2 and the full-screen button.
        super.hideControlViews()
        binding?.layoutPlayControllerBottom?.visibility = View.VISIBLE
        if (isLandscape()) {
            binding?.layoutPlayControllerTop?.visibility = View.VISIBLE
            binding?.ivPlay?.visibility = View.VISIBLE
            binding?.ivPlay2?.visibility = View.GONE
            binding?.ivFullScreen?.visibility = View.GONE
        } else {
            binding?.ivPlay?.visibility = View.GONE
            binding?.ivPlay2?.visibility = View.VISIBLE
            binding?.ivFullScreen?.visibility = View.VISIBLE
        }
    }
}
