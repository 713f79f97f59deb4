/*
 * Wraps a SupVideoView, the dynamic controller and a back-handling bridge in one view that moves
 * itself between an inline container and the activity's content frame. Call attachTo first so the
 * inline container is remembered, then playUrl, which stores the caller's PlayCallback and starts
 * playback at position 0. Player events are forwarded to that callback, and the end of playback
 * also runs the full-screen exit path. Entering full screen re-parents the view into
 * android.R.id.content, forces landscape, hides the system bars and registers a back callback.
 * Leaving undoes each of those steps.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.widget

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import com.eltalix.yanxishe.modules.course.mediaplay.base.PlayCallback
import com.eltalix.yanxishe.tools.system.setting.getInsetsController
import java.lang.ref.WeakReference

class DynamicVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Reference to the caller's listener; kept reachable through [playCallBack].
     */
    private var playCallBackRef: WeakReference<PlayCallback>? = null
    private var playCallBack: PlayCallback? = null

    private val hostContext = context
    private val videoView = SupVideoView(context)
    /**
     * A back press from the controller runs the base handling, then leaves full screen with
     * needRestoreOldView false, which puts the view back into the remembered container.
     */
    private val backController = object : PlayControllerBridge(videoView) {
        override fun onBack() {
            super.onBack()
            exitFullScreen(needRestoreOldView = false)
        }
    }
    private val playController = DynamicVideoPlayController(context)

    /**
     * This is a weak reference, so if the container has been collected, exitFullScreen only
     * detaches the view.
     */
    private var containerRef: WeakReference<ViewGroup?>? = null

    fun isPlaying(): Boolean {
        return videoView.isPlaying2()
    }

    /**
     * The callback is created once, enabled, so the same object that is added on entering full
     * screen can be removed on exit.
     */
    private val handleOnBackPressed by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitFullScreen(needRestoreOldView = false)
            }
        }
    }

    init {
        videoView.setPlayCallBackListener(object : PlayCallback {
            override fun onPlayCallBackEnd(hasNext: Boolean) {
                playCallBackRef?.get()?.onPlayCallBackEnd(hasNext)
                // When playback ends, needRestoreOldView is true, so the view is only detached and
                // not re-added to the container; portrait is still forced. This runs whether or
                // not full screen was active.
                exitFullScreen(needRestoreOldView = true)
            }

            override fun onPlayCallBackPause() {
                playCallBackRef?.get()?.onPlayCallBackPause()
            }

            override fun onPlayCallBackRelease(playType: Int) {
                super.onPlayCallBackRelease(playType)
                playCallBackRef?.get()?.onPlayCallBackRelease(playType)
            }

            override fun onPlayCallBackStart(hasRewind: Boolean) {
                playCallBackRef?.get()?.onPlayCallBackStart(hasRewind)
            }
        })
        // -1 is MATCH_PARENT for both dimensions.
        addView(videoView, ViewGroup.LayoutParams(-1, -1))
        playController.toFullScreen = {
            enterFullScreen()
        }
        // The full-screen lambda must be set before the controller is attached so that the first
        // tap already has a target.
        videoView.attachController(playController, backController)
    }

    fun attachTo(flVideoContainer: FrameLayout) {
        containerRef = WeakReference(flVideoContainer)
        // A view can have only one parent, and addView throws if the child still has one, so the
        // view is detached first.
        detachFromParent()
        flVideoContainer.addView(this, ViewGroup.LayoutParams(-1, -1))
    }

    fun playUrl(url: String, playCallBackListener: PlayCallback) {
        playCallBack = playCallBackListener
        playCallBackRef = WeakReference(playCallBackListener)
        videoView.playUrl(url, 0)
        // The overlay is dismissed right after playback starts.
        videoView.dismissController()
    }

    private fun detachFromParent() {
        // Any exception during removal is printed and swallowed.
        try {
            ((parent as? ViewGroup))?.removeView(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        // The player is released and the view detached, but the stored callbacks are kept.
        videoView.releasePlayer()
        detachFromParent()
    }

    private fun exitFullScreen(needRestoreOldView: Boolean) {
        detachFromParent()
        if (!needRestoreOldView) {
            containerRef?.get()?.apply {
                // The container is emptied first, so any other children in it are dropped before
                // this view is re-added.
                removeAllViews()
                addView(this@DynamicVideoView, ViewGroup.LayoutParams(-1, -1))
            }
        }
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (context as FragmentActivity).getInsetsController()?.show(WindowInsetsCompat.Type.systemBars())
        // After restoring the bars and orientation, the overlay is dismissed and the back callback
        // unregistered, so system back returns to normal.
        videoView.dismissController()
        handleOnBackPressed.remove()
    }

    private fun enterFullScreen() {
        // If the context is not a FragmentActivity or has no window, the method returns without
        // changing anything.
        val activity = context as? FragmentActivity ?: return
        val window = activity.window ?: return
        // The callback is registered before re-parenting so that system back leaves full screen
        // instead of the activity.
        activity.onBackPressedDispatcher.addCallback(handleOnBackPressed)
        attachToWindow(window)
        videoView.dismissController()
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        activity.getInsetsController()?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // Hidden bars reappear briefly on a swipe, as the behavior set above specifies.
        activity.getInsetsController()?.hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * 将播放视频添加到window
     */
    fun attachToWindow(window: Window) {
        // The view is detached first, and it is added only when the content view is a FrameLayout;
        // otherwise it is left without a parent.
        detachFromParent()
        val content = window.decorView.findViewById<View>(android.R.id.content)
        if (content is FrameLayout) {
            content.addView(this, ViewGroup.LayoutParams(-1, -1))
        }
    }
}
