/*
 * Shows the local microphone state with a volume animation and a label. updateMuteState sets the
 * mute flag, the animation's mute image and the label. updateVolume passes levels on only while
 * unmuted and restarts a 2000 ms timer that resets the animation after the last level. The view
 * must be created with a FragmentActivity context, because construction casts the context to get
 * the view model.
 */
package com.eltalix.yanxishe.discussroom.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.eltalix.yanxishe.discussroom.databinding.DiscussRoomV2WidgetMuteButtonBinding
import com.eltalix.yanxishe.discussroom.viewmodel.DiscussRoomV2ViewModel
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class DiscussRoomV2MuteButton @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Starts muted, so updateVolume is ignored until updateMuteState(false) is called.
     */
    private var muted = true

    private val handler = Handler(Looper.getMainLooper())
    var mRunnable = ResetMuteTask(this)

    private var lastUpdate = System.currentTimeMillis()

    private val binding =
        DiscussRoomV2WidgetMuteButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The weak reference keeps a pending reset in the main queue from holding a removed button.
     */
    class ResetMuteTask(view: DiscussRoomV2MuteButton) : Runnable {

        private val viewRef = WeakReference(view)

        override fun run() {
            viewRef.get()?.let {
                it.resetMute()
            }
        }
    }

    /**
     * The cast throws ClassCastException if the context is not itself a FragmentActivity, for
     * example a wrapper around one.
     */
    private val viewModel = ViewModelProvider(context as FragmentActivity)[DiscussRoomV2ViewModel::class.java]

    private fun resetMute() {
        binding.volumePrompt.resetAnimation()
    }

    fun updateMuteState(muted: Boolean) {
        this.muted = muted
        lastUpdate = System.currentTimeMillis()
        binding.volumePrompt.setMuteState(muted)
        binding.state.text = if (muted) "解除静音" else "静音"
    }

    fun updateVolume(volume: Int) {
        if (!muted) {
            binding.volumePrompt.setVolumeLevel(volume)
            // Clears any pending reset first, so the animation resets 2000 ms after the most
            // recent level, not after the first one.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(mRunnable, 2000)
        }
    }
}
