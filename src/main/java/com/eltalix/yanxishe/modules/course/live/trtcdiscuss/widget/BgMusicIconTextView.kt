/*
 * Shows a background-music icon and label whose icon spins while music plays, driven by the
 * activity-scoped DiscussLiveViewModel. Construction inflates the layout and fetches the view
 * model. Attaching to a window starts collecting bgMusicStatusFlow into a BgMusicStatusCollector,
 * which rewrites the text and icon and calls startRotation or stopRotation. Detaching stops any
 * spin and cancels that collection job, so a later attach starts a fresh one.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.yanxishe.livediscuss.databinding.LiveDiscussManagerBgmusicIconTextViewBinding
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.DiscussLiveViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BgMusicIconTextView : FrameLayout {
    /**
     * Internal so that BgMusicStatusCollector can set the label text and icon image directly.
     */
    internal lateinit var binding: LiveDiscussManagerBgmusicIconTextViewBinding
    private var animator: ObjectAnimator? = null
    private var viewModel: DiscussLiveViewModel? = null
    private var statusJob: Job? = null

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


    private fun initView(context: Context) {
        binding = LiveDiscussManagerBgmusicIconTextViewBinding.inflate(LayoutInflater.from(context), this, true)
        // The context must resolve to a FragmentActivity or this cast throws, and the view then
        // cannot be built.
        val activity = WidgetBinder.findActivity(context) as FragmentActivity
        // Scoping to the activity makes this the same view model instance that other users in the
        // activity get.
        viewModel = ViewModelProvider(activity).get(DiscussLiveViewModel::class.java)
    }

    fun startRotation() {
        // Cancelling any earlier animator first keeps repeated play statuses from running two
        // spins on the same icon.
        stopRotation()
        animator = ObjectAnimator.ofFloat(binding.icon, "rotation", 0f, 360f).apply {
            duration = 2000 // 旋转一周的时间
            // Spins 0 to 360 degrees every 2000 ms until stopRotation cancels it.
            repeatCount = ObjectAnimator.INFINITE
        }
        animator?.start()
    }

    fun stopRotation() {
        animator?.cancel()
        animator = null
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no lifecycle owner in the view tree, nothing is collected and the view keeps its
        // inflated look.
        val lifecycleOwner = this.findViewTreeLifecycleOwner() ?: return
        // Collection runs in the owner's lifecycleScope until the view is detached.
        statusJob = lifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel?.bgMusicStatusFlow?.collect(BgMusicStatusCollector(this@BgMusicIconTextView))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopRotation()
        // Cancelling the job also cancels the child launch doing the collection.
        statusJob?.cancel()
        statusJob = null
    }
}
