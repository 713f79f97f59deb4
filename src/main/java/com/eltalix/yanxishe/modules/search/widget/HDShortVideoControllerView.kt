/*
 * Overlay controller for a short video played through the HDShortVideoPlayManager singleton:
 * play/pause button, position text, seek bar and fullscreen button. showControls reveals the
 * panels and posts one hide task that runs after 5000 ms, and each touch restarts that delay.
 * hideControls cancels any pending hide. Caller code feeds progress through updateProgress and
 * reports player state through startPlayback and suspendPlayback, which keep isPlaying for this
 * row. While attached to a window the view is registered as a mute listener, and detaching removes
 * it and the pending hide.
 */
package com.eltalix.yanxishe.modules.search.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.tools.HDShortVideoPlayManager
import app.common.TimeFormatter

class HDShortVideoControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), HDShortVideoPlayManager.MuteListener {

    private var playButton: ImageView
    private var positionText: TextView
    private var progressBar: SeekBar
    private var controllerPanel: RelativeLayout
    private var progressLayout: LinearLayout
    private var fullScreenButton: ImageView
    private var fullScreenListener: OnFullScreenClickListener? = null

    interface OnFullScreenClickListener {
        fun onFullScreenClick()
    }

    private var controlsVisible = true
    /**
     * The no-argument Handler posts to the Looper of the thread that builds the view.
     */
    private val handler = Handler()
    /**
     * Kept as one instance so removeCallbacks can cancel exactly this task.
     */
    private val hideControlsTask = Runnable { hideControls() }


    init {
        FrameLayout.inflate(context, R.layout.view_short_video_controller, this)
        positionText = findViewById(R.id.tv_current_position)
        controllerPanel = findViewById(R.id.rl_controller_play)
        playButton = findViewById(R.id.iv_play)
        progressBar = findViewById(R.id.sb_progress)
        progressLayout = findViewById(R.id.ll_progress)
        fullScreenButton = findViewById(R.id.iv_full_screen)
        initListeners()
    }

    private fun initListeners() {
        playButton.setOnClickListener {
            // Neither branch changes the icon; starting playback also hides the controls, while
            // pausing leaves them as they are.
            when (HDShortVideoPlayManager.getInstance().isPlaying()) {
                true -> HDShortVideoPlayManager.getInstance().pause()
                false -> {
                    HDShortVideoPlayManager.getInstance().play()
                    hideControls()
                }
            }
        }

        fullScreenButton.setOnClickListener {
            fullScreenListener?.onFullScreenClick()
        }
        progressBar.setOnSeekBarChangeListener(SeekProgressListener())
    }

    fun hideControls() {
        controlsVisible = false
        controllerPanel.visibility = View.GONE
        progressLayout.visibility = View.GONE
        // Also cancels the pending auto-hide, so an early hide leaves no stale task.
        handler.removeCallbacks(hideControlsTask)
    }

    fun isControlsVisible(): Boolean {
        return controlsVisible
    }

    fun showPlayButton() {
        playButton.setImageResource(R.mipmap.ic_video_play)
    }

    fun updateProgress(currentPosition: Long, duration: Long) {
        positionText.text = TimeFormatter.formatMinuteSecondMillis(currentPosition)
        // max is set before progress so the new position is not clamped to the old max.
        progressBar.max = duration.toInt()
        progressBar.progress = currentPosition.toInt()
    }

    fun showPauseButton() {
        playButton.setImageResource(R.mipmap.ic_video_pause)
        hideControls()
    }

    fun showControls() {
        controlsVisible = true
        controllerPanel.visibility = View.VISIBLE
        progressLayout.visibility = View.VISIBLE
        // 执行自动隐藏操作
        scheduleHide()
    }

    private fun scheduleHide() {
        // Removing first keeps at most one pending hide; e.g. a touch 3 s after showing pushes the
        // hide to 8 s from the first show.
        handler.removeCallbacks(hideControlsTask); // 移除之前的隐藏任务
        handler.postDelayed(hideControlsTask, 5000); // 设置新的隐藏任务
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the view.
     */
    private class SeekProgressListener() : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // updateProgress also triggers this callback; those calls are skipped so they do not
            // seek the player.
            if (!fromUser) return
            HDShortVideoPlayManager.getInstance().seekTo(progress.toLong())
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the removal in onDetachedFromWindow.
        HDShortVideoPlayManager.getInstance().addMuteListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 在视图从窗口移除时移除隐藏任务
        handler.removeCallbacks(hideControlsTask);
        HDShortVideoPlayManager.getInstance().removeMuteListener(this)
    }

    override fun onMuteChanged(isMuted: Boolean) {

    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 重置自动隐藏计时器
        scheduleHide();
        return super.onTouchEvent(event);
    }

    /** Whether this row's player is playing, as its callbacks last told. */
    var isPlaying = false
        private set

    /** The row's player started: the pause button shows and the controls hide. */
    fun startPlayback() {
        isPlaying = true
        showPauseButton()
    }

    /** The row's player paused: the play button and the controls show. */
    fun suspendPlayback() {
        isPlaying = false
        showPlayButton()
        showControls()
    }

    fun play() {
        // Leaves isPlaying unchanged; only startPlayback sets it.
        HDShortVideoPlayManager.getInstance().play()
    }

    /** Pauses the player when it plays this row; the controller shows paused either way. */
    fun pause() {
        // Both checks must pass, so a shared player that is busy with another row is not paused.
        if (isPlaying && HDShortVideoPlayManager.getInstance().isPlaying()) {
            HDShortVideoPlayManager.getInstance().pause()
        }
        isPlaying = false
        showPlayButton()
    }

    fun setOnFullScreenClickListener(listener: OnFullScreenClickListener) {
        this.fullScreenListener = listener
    }
}
