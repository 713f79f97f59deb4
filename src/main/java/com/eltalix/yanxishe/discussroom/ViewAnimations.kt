/*
 * Builds unstarted AnimatorSets that slide, fade or scale one view in or out, each paired with a
 * private listener that sets the view's visibility at start, end or cancel. Each builder sets up
 * ObjectAnimators on translationY, alpha, scaleX or scaleY, plays them together and returns the
 * set for the caller to start. The corner and center variants read the view's current width and
 * height for the pivot, so call them after layout; before layout both are zero. The in-animations
 * make the view VISIBLE when the set starts, and the out-animations hide it (INVISIBLE or GONE)
 * when it ends or is cancelled.
 */
package com.eltalix.yanxishe.discussroom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.common.ScreenUtils

class ViewAnimations {

    /**
     * The view rises from 30dp below its resting position to offset 0 while alpha goes from 0.2 to
     * 1. Each child animator carries its own duration, and the set has none. The listener shows
     * the view at start and leaves it INVISIBLE if the set is cancelled.
     */
    fun slideFadeIn(view: View, millis: Long): AnimatorSet {
        val slide = ObjectAnimator.ofFloat(
            view, "translationY",
            ScreenUtils.getInstance().dpToPx(30).toFloat(), 0f
        )
        slide.duration = millis
        slide.interpolator = AccelerateDecelerateInterpolator()
        val fade = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1f)
        fade.duration = millis
        fade.interpolator = DecelerateInterpolator()
        val set = AnimatorSet()
        set.addListener(VisibilitySwapListener(view, view))
        set.playTogether(slide, fade)
        return set
    }

    /**
     * Fades alpha from 1 to 0 without touching visibility at start, so the view should already be
     * shown. invisible=true ends in INVISIBLE, which keeps its layout space, and false ends in
     * GONE. The same choice is used for end and for cancel.
     */
    fun fadeOut(targetView: View, duration: Long = 500, invisible: Boolean = true): AnimatorSet {
        val fade = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f)
        fade.duration = duration
        fade.interpolator = AccelerateDecelerateInterpolator()
        val set = AnimatorSet()
        set.addListener(FadeOutListener(targetView, invisible, targetView, invisible))
        set.playTogether(fade)
        return set
    }

    fun scaleInFromCenter(targetView: View, millis: Long): AnimatorSet {
        // The pivot is the view's center at call time, e.g. a 200x100 view scales around (100,
        // 50).
        targetView.pivotX = targetView.width / 2f
        targetView.pivotY = targetView.height / 2f
        val scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 0f, 1f)
        val alpha = ObjectAnimator.ofFloat(targetView, "alpha", 0f, 1f)
        val set = AnimatorSet()
        // Duration and interpolator are set on the set rather than on each child, so all three
        // animators share them.
        set.duration = millis
        set.interpolator = AccelerateDecelerateInterpolator()
        set.addListener(ScaleInListener(targetView, targetView, targetView))
        set.playTogether(scaleX, scaleY, alpha)
        return set
    }

    /**
     * The pivot is measured in from the bottom-right corner: width 300, height 200, pivotOffsetX
     * 20 and pivotOffsetY 0 give pivot (280, 200). Scale and alpha both go to 0, and the listener
     * then hides the view as in fadeOut.
     */
    fun scaleOutToCorner(targetView: View, duration: Long = 500, invisible: Boolean = true, pivotOffsetX: Float = 0f, pivotOffsetY: Float = 0f): AnimatorSet {
        targetView.pivotX = targetView.width - pivotOffsetX
        targetView.pivotY = targetView.height - pivotOffsetY
        val scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1f, 0f)
        val scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1f, 0f)
        val alpha = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f)
        val set = AnimatorSet()
        set.interpolator = DecelerateInterpolator()
        set.playTogether(scaleX, scaleY, alpha)
        set.duration = duration
        set.addListener(ScaleOutListener(targetView, invisible, targetView, invisible))
        return set
    }

    /**
     * Mirrors scaleOutToCorner with the same pivot rule. Alpha starts at 0.2 rather than 0, the
     * view is shown at start, and it is left INVISIBLE on cancel.
     */
    fun scaleInFromCorner(targetView: View, duration: Long = 500, pivotOffsetX: Float = 0f, pivotOffsetY: Float = 0f): AnimatorSet {
        targetView.pivotX = targetView.width - pivotOffsetX
        targetView.pivotY = targetView.height - pivotOffsetY
        val scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 0f, 1f)
        val alpha = ObjectAnimator.ofFloat(targetView, "alpha", .2f, 1f)
        val set = AnimatorSet()
        set.duration = duration
        set.interpolator = AccelerateDecelerateInterpolator()
        set.addListener(CornerScaleInListener(targetView, targetView, targetView))
        set.playTogether(scaleX, scaleY, alpha)
        return set
    }

    /**
     * Scales the view in toward a pivot measured as scaleInFromCorner measures it (initTransX in
     * from the right, initTransY up from the bottom; a negative initTransY puts it below the view).
     */
    fun scaleInFromBottom(view: View, initTransX: Float, initTransY: Float): AnimatorSet =
        scaleInFromCorner(view, pivotOffsetX = initTransX, pivotOffsetY = initTransY)

    /**
     * End and cancel each take their own view and flag, though fadeOut passes the same pair to
     * both. Animator.cancel() delivers onAnimationCancel and then onAnimationEnd, so here both
     * paths leave the same hidden state.
     */
    private class FadeOutListener(private val endView: View, private val endInvisible: Boolean, private val cancelView: View, private val cancelInvisible: Boolean) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {
            endView.visibility = if (endInvisible) View.INVISIBLE else View.GONE
        }

        override fun onAnimationCancel(animator: Animator) {
            cancelView.visibility = if (cancelInvisible) View.INVISIBLE else View.GONE
        }

    }

    /**
     * Behaves the same as FadeOutListener and is used by scaleOutToCorner.
     */
    private class ScaleOutListener(private val endView: View, private val endInvisible: Boolean, private val cancelView: View, private val cancelInvisible: Boolean) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {
            endView.visibility = if (endInvisible) View.INVISIBLE else View.GONE
        }

        override fun onAnimationCancel(animator: Animator) {
            cancelView.visibility = if (cancelInvisible) View.INVISIBLE else View.GONE
        }

    }

    /**
     * Shows one view when the set starts and hides the other on cancel. A normal end changes
     * nothing, so the view stays visible.
     */
    private class VisibilitySwapListener(private val viewHiddenOnCancel: View, private val viewShownOnStart: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            viewShownOnStart.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {
            viewHiddenOnCancel.visibility = View.INVISIBLE
        }

        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * Sets VISIBLE both at start and at end. Cancel sets INVISIBLE.
     */
    private class ScaleInListener(private val endView: View, private val cancelView: View, private val startView: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            startView.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animator: Animator) {
            endView.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animator: Animator) {
            cancelView.visibility = View.INVISIBLE
        }

        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * Same callbacks as ScaleInListener, used by scaleInFromCorner.
     */
    private class CornerScaleInListener(private val endView: View, private val cancelView: View, private val startView: View) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            startView.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animator: Animator) {
            endView.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animator: Animator) {
            cancelView.visibility = View.INVISIBLE
        }

        override fun onAnimationRepeat(animator: Animator) {}
    }

}
