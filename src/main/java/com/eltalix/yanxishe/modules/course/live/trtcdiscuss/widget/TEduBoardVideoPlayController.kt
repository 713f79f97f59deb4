/*
 * Inflates an overlay with a play button, a seek bar and a current-time label, and forwards user
 * actions to two optional callbacks set from outside. The play button reports the opposite of the
 * playing flag as the requested state. The seek bar updates the time label on every progress
 * change but reports a position only when a drag ends. hideControls stores the hidden flag and
 * sets visibility, and the root view's touch interception reads that same flag. A nested Handler
 * holds the controller through a weak reference and, on MSG_HIDE_CONTROLS, reapplies the stored
 * hidden flag.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import com.eltalix.yanxishe.livediscuss.databinding.BigliveTrtcdiscussTeduBoardVideoPlayControllerBinding
import app.common.TimeFormatter
import java.lang.ref.WeakReference

/** 视频播放控制器UI
 *
 */
class TEduBoardVideoPlayController : FrameLayout {
    private lateinit var viewBinding: BigliveTrtcdiscussTeduBoardVideoPlayControllerBinding

    private var playing = false
    private var togglePlayListener: ((Boolean) -> Unit)? = null
    private var seekListener: ((Float) -> Unit)? = null

    private var hidden = false
    /**
     * Created during field initialisation, so the no-argument Handler constructor binds it to the
     * looper of the thread that constructs the view.
     */
    private val handler = ControllerHandler(this)

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Passing this with attachToParent true makes the inflated layout a child of this
        // FrameLayout.
        viewBinding = BigliveTrtcdiscussTeduBoardVideoPlayControllerBinding.inflate(LayoutInflater.from(context), this, true)
        viewBinding.playButton.setOnClickListener {
            this.togglePlayListener?.invoke(!playing)
        }
        viewBinding.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is treated as seconds, so 75 becomes 75000 ms before formatting.
                // fromUser is ignored, which means programmatic progress changes update the label
                // too.
                viewBinding.currentTimeText?.text = TimeFormatter.formatMinuteSecondMillis(progress * 1000L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Fires only on release, with the progress in the same second units as a float; a
                // null seekBar yields 0f.
                seekListener?.invoke(seekBar?.progress?.toFloat() ?: 0f)
            }
        })

        viewBinding.root.apply {
            // Touches are intercepted while the controls are not hidden
            interceptTouchEventListener = {
                !hidden
            }
        }
    }

    fun hideControls(hidden: Boolean) {
        this.hidden = hidden
        // GONE takes the view out of layout as well as out of sight.
        visibility = if (hidden) GONE else VISIBLE
    }

    fun setSeekListener(listener: ((Float) -> Unit)?) {
        this.seekListener = listener
    }

    fun setTogglePlayListener(listener: ((Boolean) -> Unit)?) {
        this.togglePlayListener = listener
    }

    class ControllerHandler() : Handler() {
        companion object {
            const val MSG_HIDE_CONTROLS = 100
        }

        /**
         * Held weakly so a pending message does not keep a detached controller alive. It stays
         * null when the no-argument constructor is used, and then messages do nothing.
         */
        private var controllerRef: WeakReference<TEduBoardVideoPlayController>? = null

        constructor(controller: TEduBoardVideoPlayController) : this() {
            this.controllerRef = WeakReference(controller)
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_HIDE_CONTROLS -> {
                    controllerRef?.get()?.apply {
                        // Inside apply, hidden resolves to the controller's own field, so this
                        // reapplies its stored state rather than toggling it.
                        hideControls(hidden)
                    }
                }
            }
        }
    }
}
