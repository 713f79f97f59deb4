/*
 * Header for a live discussion that shows camera, microphone, disconnect, background-music and
 * readiness controls, and updates them from the logged-in user's status. Inflation, click wiring
 * and lookup of the activity-scoped view models run once from every constructor. Status-driven
 * updates run only while the view is attached, through a collector started in onAttachedToWindow
 * and cancelled in onDetachedFromWindow. Each emitted status is cached in loginUserStatus, and the
 * readiness click handlers read that cache, so those clicks do nothing until the first emission.
 * Host code reacts through the public listener properties, and the mute listeners' return values
 * pick the button labels and icons.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussManagerHeaderViewBinding
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog.FinishConnMickConfirmDialog
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.DiscussLiveViewModel
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveStatus
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrtcDiscussManagerHeader : FrameLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }


    /**
     * Not called straight from the click: it is handed to FinishConnMickConfirmDialog as its
     * callback.
     */
    var onDisconnMikeClickListener: (() -> Unit)? = null
    /**
     * The returned value is treated as the new "closed" state and passed to updateMicState; a null
     * result, or no listener at all, renders the microphone as open.
     */
    var onAudioMuteClickListener: (() -> Boolean?)? = null
    var onVideoMuteClickListener: (() -> Boolean?)? = null
    var onOpenBgMusicManagerClickListener: (() -> Unit)? = null

    /**
     * Runs only when a status has arrived and its liveStatus is 1. This and the next listener can
     * also be set together through setLivePrepareListeners.
     */
    var onLivePrepareReadyListener: (() -> Unit)? = null
    var onLivePrepareNoReadyListener: (() -> Unit)? = null

    private lateinit var mContext: Context
    private var loginUserViewModel: LoginUserDiscussLiveViewModel? = null
    private var discussLiveViewModel: DiscussLiveViewModel? = null

    private lateinit var viewBinding: LiveDiscussManagerHeaderViewBinding
    /**
     * Latest status from the collector, kept so click handlers can check it; it stays null until
     * the first emission after attach.
     */
    private var loginUserStatus: LoginUserDiscussLiveStatus? = null
    /**
     * Handle for the attach-time collector, kept so detach can cancel it.
     */
    private var statusCollectJob: Job? = null

    /**
     * Shared by all three constructors so every inflation path wires the same children and view
     * models.
     */
    private fun initView(context: Context) {
        mContext = context
        viewBinding = LiveDiscussManagerHeaderViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        viewBinding.waitStart.setAnimation("biglive_discuss_live_wait_live_satrt_lottie_res.json")
        viewBinding.waitStart.setProgress(0f)
        // A repeat count of -1 makes the waiting animation loop until the view is hidden.
        viewBinding.waitStart.repeatCount = -1
        viewBinding.waitStart.playAnimation()

        viewBinding.disconnMic.setOnClickListener(this::onDisconnMikeClick)
        viewBinding.camera.setOnClickListener(this::onVideoMuteClick)
        viewBinding.microphone.setOnClickListener(this::onAudioMuteClick)

        // The context must resolve to a FragmentActivity, or this cast throws. Going through the
        // activity's ViewModelProvider returns the instance that other components of the same
        // activity share.
        loginUserViewModel =
            ViewModelProvider(WidgetBinder.findActivity(context) as FragmentActivity).get(LoginUserDiscussLiveViewModel::class.java)
        discussLiveViewModel =
            ViewModelProvider(WidgetBinder.findActivity(context) as FragmentActivity).get(DiscussLiveViewModel::class.java)

        viewBinding.prepareStartLayout.setOnClickListener(this::onLivePrepareReadyClick)
        viewBinding.prepareFinish.setOnClickListener(this::onLivePrepareNoReadyClick)
        viewBinding.bgMusic.setOnClickListener(this::onOpenBgMusicManagerClick)
    }


    /**
     * If the context does not resolve to a FragmentActivity, the safe cast yields null and the
     * click does nothing.
     */
    private fun onDisconnMikeClick(view: View) {
        (WidgetBinder.findActivity(mContext) as? FragmentActivity)?.supportFragmentManager?.let {
            FinishConnMickConfirmDialog.show(it) {
                onDisconnMikeClickListener?.invoke()
            }
        }
    }

    private fun onVideoMuteClick(view: View) {
        // The result is passed on even when null: with no listener set, updateCameraState(null)
        // runs and shows the camera as open.
        onVideoMuteClickListener?.invoke().let {
            updateCameraState(it)
        }
    }

    private fun onAudioMuteClick(view: View) {
        onAudioMuteClickListener?.invoke().let {
            updateMicState(it)
        }
    }

    /**
     * Does nothing while no status has been collected or while liveStatus is anything other than
     * 1, e.g. 2.
     */
    private fun onLivePrepareReadyClick(view: View) {
        loginUserStatus?.run {
            if (this.liveStatus == 1) {
                onLivePrepareReadyListener?.invoke()
            }
        }
    }

    /**
     * Unlike the ready click, this needs only that some status has been collected, whatever its
     * values.
     */
    private fun onLivePrepareNoReadyClick(view: View) {
        loginUserStatus?.run {
            onLivePrepareNoReadyListener?.invoke()
        }
    }

    private fun onOpenBgMusicManagerClick(view: View) {
        onOpenBgMusicManagerClickListener?.invoke()
    }

    /**
     * The same as assigning the two listener properties; passing null clears the one concerned.
     */
    fun setLivePrepareListeners(prepareListener: (() -> Unit)?, discussListener: (() -> Unit)?) {
        onLivePrepareReadyListener = prepareListener
        onLivePrepareNoReadyListener = discussListener
    }


    /**
     * Only true counts as closed; false and null both take the open branch below, so exactly one
     * label and icon pair is applied per call.
     */
    fun updateCameraState(isClosed: Boolean?) {
        if (isClosed == true) {
            viewBinding.camera.text = "摄像头已关"
            viewBinding.camera.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.ic_biglive_discuss_camera_close_icon,
                0,
                0
            )
        }
        if (isClosed != true) {
            viewBinding.camera.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.ic_biglive_discuss_camera_icon,
                0,
                0
            )
            viewBinding.camera.text = "摄像头已开"
        }
    }

    /**
     * Same rule as updateCameraState: only true shows the closed microphone, and null shows it as
     * open.
     */
    fun updateMicState(isClosed: Boolean?) {
        if (isClosed == true) {
            viewBinding.microphone.text = "麦克风已关"
            viewBinding.microphone.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.ic_biglive_discuss_microphone_close_icon,
                0,
                0
            )
        }
        if (isClosed != true) {
            viewBinding.microphone.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.ic_biglive_discuss_microphone_icon,
                0,
                0
            )
            viewBinding.microphone.text = "麦克风已开"
        }
    }


    /**
     * Cancelling before super stops the collector from touching a detached view. Because
     * lifecycleScope can outlive the view, a later re-attach would otherwise run two collectors
     * side by side.
     */
    override fun onDetachedFromWindow() {
        statusCollectJob?.cancel()
        statusCollectJob = null
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Collection runs in the view tree's lifecycle owner scope and ends when that owner is
        // destroyed. With no owner nothing is collected and the header keeps its inflated state.
        // Each attach launches a collector that is cancelled on detach.
        statusCollectJob = this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // If the view model is null, return@launch ends this child coroutine quietly and
            // nothing is collected.
            launch {
                (loginUserViewModel?.status ?: return@launch)
                    .collect {
                        loginUserStatus = it
                        loginUserStatus?.run {
                            // user_identity 1 shows the readiness area and hides disconnect. 2
                            // shows disconnect and background music. Any other value shows
                            // disconnect only. Each branch sets every visibility it owns, so
                            // switching identity between emissions leaves no stale state.
                            when (this.user_identity) {
                                1 -> {
                                    // Made visible first because the liveStatus 2 branch below may
                                    // hide it again within the same emission.
                                    viewBinding.liveStatusLayout.visibility = View.VISIBLE
                                    viewBinding.disconnMic.visibility = View.GONE
                                    when (this.liveStatus) {
                                        1 -> {
                                            // This and the liveStatus 2 branch both depend on
                                            // isDiscussLive(). With liveStatus 1 it only picks the
                                            // label; the yellow background and hidden animation
                                            // apply either way.
                                            if (isDiscussLive()) {
                                                viewBinding.liveStatus.text = "开始直播"
                                            } else {
                                                viewBinding.liveStatus.text = "准备好了"
                                            }
                                            viewBinding.liveStatus.setTextColor(
                                                Color.parseColor(
                                                    "#000000"
                                                )
                                            )
                                            viewBinding.waitStart.visibility = View.GONE
                                            viewBinding.prepareStartLayout.setBackgroundResource(R.drawable.shape_cr_fdcd00_r17)
                                        }
                                        2 -> {
                                            // Example: identity 1, liveStatus 2, isDiscussLive()
                                            // true leaves the readiness area hidden, disconnect
                                            // hidden and background music visible.
                                            if (isDiscussLive()) {
                                                viewBinding.liveStatusLayout.visibility = View.GONE
                                            } else {
                                                viewBinding.liveStatus.text = "等待切流"
                                                viewBinding.waitStart.visibility = View.VISIBLE
                                                viewBinding.liveStatus.setTextColor(
                                                    Color.parseColor(
                                                        "#666666"
                                                    )
                                                )
                                                viewBinding.prepareStartLayout.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r17)
                                            }
                                        }
                                        else -> {
                                            viewBinding.liveStatus.text = "等待切流"
                                            viewBinding.waitStart.visibility = View.VISIBLE
                                            viewBinding.liveStatus.setTextColor(Color.parseColor("#666666"))
                                            viewBinding.prepareStartLayout.setBackgroundResource(R.drawable.shape_cr_f5f5f5_r17)
                                        }
                                    }
                                    viewBinding.bgMusic.visibility = View.VISIBLE
                                }
                                2 -> {
                                    viewBinding.disconnMic.visibility = View.VISIBLE
                                    viewBinding.liveStatusLayout.visibility = View.GONE
                                    viewBinding.bgMusic.visibility = View.VISIBLE
                                }
                                else -> {
                                    viewBinding.disconnMic.visibility = View.VISIBLE
                                    viewBinding.liveStatusLayout.visibility = View.GONE
                                    viewBinding.bgMusic.visibility = View.GONE
                                }
                            }
                        }
                    }
            }
        }
    }
}
