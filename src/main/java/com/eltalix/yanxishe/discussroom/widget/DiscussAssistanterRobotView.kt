/*
 * Shows an animated assistant robot inside this ConstraintLayout. showRobot first clears any
 * earlier robot, then adds a looping Lottie view and runs a short ValueAnimator that slides the
 * view left. Each tick of that animator goes to updateRobotPosition, and the Lottie playback
 * starts once the slide ends. reset cancels both animations and removes every child view.
 */
package com.eltalix.yanxishe.discussroom.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.eltalix.astonmartin.DensityHelper

class DiscussAssistanterRobotView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Pixel sizes converted from dp; the width also sets how far the robot slides.
     */
    private val robotWidth = DensityHelper.getInstance().dp2px(80f)
    private val robotHeight = DensityHelper.getInstance().dp2px(70f)

    private var lottieView: LottieAnimationView? = null
    private val animDuration = 300L
    private var robotAnimator: ValueAnimator? = null

    init {
        initialize()
    }

    private fun initialize() {
    }

    fun showRobot() {
        reset()
        lottieView = LottieAnimationView(context)
        lottieView?.apply {
            setAnimation("discuss_lottis_res_assistant.json")
            progress = 0f
            repeatCount = ValueAnimator.INFINITE
        }
        val layoutParams = ConstraintLayout.LayoutParams(robotWidth, robotHeight)
        layoutParams.topToTop = this.id
        layoutParams.leftToLeft = this.id
        // Puts the robot's left edge one screen width from this layout's left edge, which is where
        // the slide starts.
        layoutParams.leftMargin = DensityHelper.getInstance().getScreenWidth(context)

        lottieView?.let { addView(it, layoutParams) }
        // The fraction 0 to 1 maps to translationX 0 to -robotWidth; with the 80dp width, a value
        // of 0.5 moves the robot 40dp left.
        robotAnimator = ValueAnimator.ofFloat(0f, 1f)
        robotAnimator?.apply {
            duration = animDuration
            repeatCount = 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                updateRobotPosition(it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                // The Lottie loop starts only after the slide finishes, so the robot moves first
                // and then animates in place.
                override fun onAnimationEnd(animation: Animator) {
                    if (lottieView?.isAnimating!! == false) {
                        lottieView?.playAnimation()
                    }
                }

                // reset cancels the animator, so this path also stops the Lottie playback.
                override fun onAnimationCancel(animation: Animator) {
                    lottieView?.cancelAnimation()
                }

                override fun onAnimationStart(animation: Animator) {}
            })
        }
        robotAnimator?.start()
    }

    // Moves the robot left by up to its full width as the animation progresses.
    private fun updateRobotPosition(animation: ValueAnimator?) {
        val view = lottieView ?: return
        val currentValue = animation?.animatedValue as Float
        view.translationX = -(robotWidth * currentValue)
    }

    fun reset() {
        robotAnimator?.cancel()
        lottieView?.cancelAnimation()
        removeAllViews()
    }
}
