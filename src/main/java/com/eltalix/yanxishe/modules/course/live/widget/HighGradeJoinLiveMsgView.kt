/*
 * Shows a "user joined" banner that slides in from the right edge, holds, then slides out to the
 * left. On attach it gets a JoinLiveMsgViewModel scoped to the hosting FragmentActivity and
 * collects its joinUserFlow in the view tree's lifecycle scope. Each non-null user fills in the
 * text, up to two title badges and a level-based background, then starts the animation. The
 * AnimatorSet is built once and reused; detaching cancels collection and any running animation and
 * drops the set. Visibility follows the animator: visible on start, gone on end or cancel.
 */
package com.eltalix.yanxishe.modules.course.live.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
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
import app.common.ScreenUtils
import app.permission.ImageLoader2
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.WidgetLiveHighGradeJoinLiveViewBinding
import com.eltalix.yanxishe.modules.chat.adapter.VideoChatAdapter
import com.eltalix.yanxishe.modules.chat.entity.Chat
import com.eltalix.yanxishe.modules.course.live.viewmodel.JoinLiveMsgViewModel
import com.eltalix.yanxishe.tools.GradientDrawableUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 加入直播间消息view
 */

class HighGradeJoinLiveMsgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: WidgetLiveHighGradeJoinLiveViewBinding

    /**
     * Built on the first startAnimation and reused for later messages; set back to null on detach.
     */
    private var animatorSet: AnimatorSet? = null
    private var viewModel: JoinLiveMsgViewModel? = null
    /**
     * Job of the current flow collection; it is replaced on each attach so only one collector
     * runs.
     */
    private var collectJob: Job? = null

    init {
        binding = WidgetLiveHighGradeJoinLiveViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Stays hidden until the first animation starts.
        visibility = View.GONE
    }

    private fun setData(userInfo: Chat.JoinUserInfo?) {
        // A null emission leaves the view hidden and starts no animation.
        visibility = View.GONE
        userInfo?.let {
            binding.msgText.text = "${it.name} ${it.content}"
            binding.lab1Image.visibility = View.GONE
            binding.lab2Image.visibility = View.GONE
            // Only the first two entries of user_title_list fill the two badge slots; any further
            // entries are ignored.
            it.user_title_list?.getOrNull(0)?.let {
                binding.lab1Image.visibility = View.VISIBLE
                val params = binding.lab1Image.layoutParams
                // Badge width is 18dp times the title's scale, so a scale of 2.0 gives 36dp in
                // pixels.
                params?.width = (it.scale * ScreenUtils.getInstance().dp2px(18f)).toInt()
                binding.lab1Image.layoutParams = params
                ImageLoader2.loadImage(context, it.user_title_url, binding.lab1Image)
            }
            it.user_title_list?.getOrNull(1)?.let {
                binding.lab2Image.visibility = View.VISIBLE
                val params = binding.lab2Image.layoutParams
                params?.width = (it.scale * ScreenUtils.getInstance().dp2px(18f)).toInt()
                binding.lab2Image.layoutParams = params
                ImageLoader2.loadImage(context, it.user_title_url, binding.lab2Image)
            }
            // If a level config is found, the background is a solid colour from its bg_color with
            // radius 18. Otherwise a fixed drawable is used.
            val levelModel = VideoChatAdapter.getAbilityConf(it.user_level)
            levelModel?.let {
                binding.root.background = GradientDrawableUtils.createSolidDrawable(Color.parseColor(it.bg_color), 18f, 0, 0f)
            } ?: run {
                binding.root.setBackgroundResource(R.drawable.shape_cr_ffffff_r18)
            }
            startAnimation()
        }
    }

    fun startAnimation() {
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
            val period = 2000L
            // The period is capped at 1700 ms, so the phases run 595 ms in, 765 ms hold and 340 ms
            // out, 1700 ms in total.
            val loopTime = period.coerceAtMost(1700)

            // Starts one screen width to the right, which is off-screen, and stops 12dp from the
            // left.
            val ooe2r =
                ObjectAnimator.ofFloat(this, "translationX", ScreenUtils.getInstance().getScreenWidth(context).toFloat(), ScreenUtils.getInstance().dp2px(12f).toFloat())
            ooe2r.duration = (loopTime * 0.35f).toLong()

            // Alpha goes from 1 to 1, so nothing visibly changes; this only serves as the pause
            // between the two moves.
            val ooa0t =
                ObjectAnimator.ofFloat(this, "alpha", 1f, 1f)
            ooa0t.duration = (loopTime * 0.45f).toLong()

            val ooe2l =
                ObjectAnimator.ofFloat(this, "translationX", ScreenUtils.getInstance().dp2px(12f).toFloat(), -ScreenUtils.getInstance().dp2px(400).toFloat())
            ooe2l.duration = (loopTime * 0.2f).toLong()

            animatorSet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })

            // Order is enter, hold, exit.
            animatorSet?.playSequentially(ooe2r, ooa0t, ooe2l)
        }
        // Runs for every message, whether the set was just built or already existed.
        animatorSet?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (viewModel == null) {
            // Precondition: the view's context must be a FragmentActivity, or the cast throws
            // ClassCastException. The view model is shared with anything else using that activity.
            val activity: FragmentActivity = context as FragmentActivity
            viewModel = ViewModelProvider(activity).get(JoinLiveMsgViewModel::class.java)
        }
        // Cancelling the earlier collector first keeps repeated attaches from calling setData more
        // than once per emission.
        collectJob?.cancel()
        // If the view tree has no lifecycle owner, nothing is collected and collectJob stays null.
        collectJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            launch {
                // The inner launch is a child of collectJob, so cancelling that job also stops
                // this collection.
                viewModel?.joinUserFlow?.collect { setData(it) }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        collectJob?.cancel()
        collectJob = null
        animatorSet?.let {
            if (it.isRunning) {
                animatorSet?.cancel()
            }
        }
        // With the set cleared, the next startAnimation builds a fresh one, reading the screen
        // width again.
        animatorSet = null
    }
}
