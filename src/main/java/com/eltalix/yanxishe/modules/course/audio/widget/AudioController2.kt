/*
 * Playback control bar for audio: a seek bar and five image buttons (back, forward, play/pause,
 * previous, next). One inner CallBackListener receives every click and seek-bar event and forwards
 * it to the PlaybackCallback given through setControlListener, while the player pushes state back
 * through the onPlayCallBack* and initProgress methods. bindContext must run before
 * setupListeners, since it creates the listener and assigns the lateinit views. The seeking flag
 * is shared between drag events and progress updates so that incoming positions do not move the
 * thumb while the user drags it.
 */
package com.eltalix.yanxishe.modules.course.audio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import app.audio2.PlaybackCallback
import com.eltalix.yanxishe.entity.CourseVideo
import com.eltalix.yanxishe.modules.course.audio.entity.AudioCourseInfo

import com.eltalix.yanxishe.course.R
import com.eltalix.astonmartin.ToastUtils

class AudioController2 : FrameLayout, ComponentLayout {

    /**
     * Set by bindContext.
     */
    private var context: Context? = null

    private lateinit var seekBar: SeekBarAndText
    private lateinit var ivPlayBack: ImageView
    private lateinit var ivPlayForward: ImageView
    private lateinit var ivPlay: ImageView
    private lateinit var ivPlayLast: ImageView
    private lateinit var ivPlayNext: ImageView

    private var controlListener: PlaybackCallback? = null

    private var callBackListener: CallBackListener? = null

    private var progressTipbar: SeekBarProgressTipbar? = null
    /**
     * True from drag start to drag end; while true, onPlayCallChangeProgress ignores updates.
     */
    private var seeking = false

    constructor(context: Context) : super(context) {
        initView(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.widget_audio_controller2
    }

    override fun setupViews() {

    }

    override fun setupListeners() {
        // Skips wiring in the layout editor preview.
        if (isInEditMode) {
            return
        }
        // All five buttons and the seek bar share one listener instance, which dispatches on view
        // id.
        ivPlayBack.setOnClickListener(callBackListener)
        ivPlayForward.setOnClickListener(callBackListener)

        ivPlayLast.setOnClickListener(callBackListener)
        ivPlayNext.setOnClickListener(callBackListener)
        ivPlay.setOnClickListener(callBackListener)
        seekBar.setOnSeekBarChangeListener(callBackListener)
    }

    override fun bindContext(context: Context?) {
        this.context = context
        callBackListener = CallBackListener()

        // The non-null assertions throw if the inflated layout lacks any of these ids.
        seekBar = findViewById<SeekBarAndText>(R.id.seek_bar)!!
        seekBar.setPadding(0, 0, 0, 0)
        ivPlayBack = findViewById<ImageView>(R.id.iv_play_back)!!
        ivPlayForward = findViewById<ImageView>(R.id.iv_play_forward)!!
        ivPlay = findViewById<ImageView>(R.id.iv_play)!!
        ivPlayLast = findViewById<ImageView>(R.id.iv_play_last)!!
        ivPlayNext = findViewById<ImageView>(R.id.iv_play_next)!!
        // This click handler is separate from the change listener set in setupListeners.
        seekBar.setOnClickListener {
            ToastUtils.showShort("点击事件")
        }
    }

    override fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        ViewHelper.ignoreAttributes(this, context, attributeSet)
    }

    override fun initWithAttributes(context: Context, attrs: AttributeSet?, view: ViewGroup) {
        ViewHelper.initView(this, context, attrs, view)
    }

    override fun inflateLayout(context: Context, viewGroup: ViewGroup) {
        ViewHelper.inflateLayout(this, context, viewGroup)
    }

    fun initView(context: Context, viewGroup: ViewGroup) {
        ViewHelper.attachView(this, context, viewGroup)
    }

    private fun togglePlay() {
        // With no controlListener set, this and the other button actions do nothing.
        controlListener?.apply { onTogglePlay() }
    }

    private fun playBack() {
        // Passes 15 * 1000, i.e. 15000, as the step; playForward uses the same value.
        controlListener?.apply { this.onPlayBack(15 * 1000) }
    }

    private fun playForward() {
        controlListener?.apply { this.onPlayForward(15 * 1000) }
    }

    private fun playLast() {
        controlListener?.apply { this.onPlayLast() }
    }

    private fun playNext() {
        controlListener?.apply { this.onPlayNext() }
    }

    fun setControlListener(controlListener: PlaybackCallback) {
        this.controlListener = controlListener
    }

    fun setSeekBarProgressTipbar(seekBarProgressTipbar: SeekBarProgressTipbar) {
        this.progressTipbar = seekBarProgressTipbar
    }

    /** Paused: the button offers play. */
    fun onPlayCallBackPause() {
        ivPlay.setImageResource(R.mipmap.ic_audio_play)
    }

    /** Playing: the button offers pause. */
    fun onPlayCallBackResume() {
        ivPlay.setImageResource(R.mipmap.ic_audio_pause)
    }

    /** The bar's max is the duration; a negative position leaves the progress as it is. */
    fun initProgress(position: Int, duration: Int) {
        seekBar.max = duration
        // Example: initProgress(-1, 60000) sets max to 60000 and keeps the current thumb position.
        if (position >= 0) {
            seekBar.progress = position
        }
    }

    /** Played and buffered positions; dropped while the user drags. */
    fun onPlayCallChangeProgress(position: Long, buffered: Long) {
        if (!seeking) {
            seekBar.progress = position.toInt()
            seekBar.secondaryProgress = buffered.toInt()
        }
    }

    /** A new item: last/next show whether there is one before or after it. */
    fun onSwitchAudioCallBack(courseInfo: AudioCourseInfo?, courseVideo: CourseVideo?) {
        courseVideo ?: return
        // A null item returns early and leaves both buttons unchanged.
        ivPlayLast.setImageResource(if (courseVideo.isFirst) R.mipmap.ic_audio_last_disable else R.mipmap.ic_audio_last)
        ivPlayNext.setImageResource(if (courseVideo.isLast) R.mipmap.ic_audio_next_disable else R.mipmap.ic_audio_next)
    }

    /**
     * Inner so it can read controlListener, progressTipbar and seeking of the enclosing view.
     */
    inner class CallBackListener : View.OnClickListener, SeekBar.OnSeekBarChangeListener {

        override fun onClick(v: View) {
            // Clicks from any other view id are ignored.
            when (v.id) {
                R.id.iv_play_last -> {
                    playLast()
                }
                R.id.iv_play_next -> {
                    playNext()
                }
                R.id.iv_play_back -> {
                    playBack()
                }
                R.id.iv_play_forward -> {
                    playForward()
                }
                R.id.iv_play -> {
                    togglePlay()
                }
            }
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Shows the tip only for user drags and only when a tip bar was set; it gets the thumb
            // width, progress and max, e.g. progress 30000 of max 60000.
            if (fromUser && progressTipbar != null) {
                progressTipbar?.visibility = View.VISIBLE
                val thumbWidth = seekBar.thumb.intrinsicWidth
                progressTipbar?.updateTip(thumbWidth, progress, seekBar.max)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            seeking = true
            progressTipbar?.visibility = View.VISIBLE
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            seeking = false
            // The seek is sent once, on release, with the final progress, so intermediate drag
            // positions never reach the player.
            controlListener?.apply { this.onPlaySeekTo(seekBar.progress) }
            progressTipbar?.visibility = View.GONE
        }

    }
}
