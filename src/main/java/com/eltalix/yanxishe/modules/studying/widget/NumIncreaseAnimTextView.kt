/*
 * Shows a number that counts up to a target over one second, formatting each frame with one
 * decimal place or none. setNumber is the entry point: it cancels any running animation, then
 * either writes the final value at once (null bounds or a target not above the start) or starts a
 * ValueAnimator through animateNumber and keeps it in the animator field. Ending, cancelling and
 * detaching all write the exact target.
 */
package com.eltalix.yanxishe.modules.studying.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * <Pre>
 * 类名:  NumIncreaseAnimTextView
 * 功能:  增加动画的数字textview
</Pre> */
class NumIncreaseAnimTextView : AppCompatTextView {
    /**
     * Holds only the animator started by setNumber; animators started by calling animateNumber
     * directly are not stored here, so cancelAnimation and detaching do not stop them.
     */
    private var animator: ValueAnimator? = null

    /**
     * 保存context
     */
    private var viewContext: Context? = null
    /**
     * 动画过程中是否显示小数
     */
    private var showDecimal: Boolean = false

    constructor(context: Context) : super(context) {
        setViewContext(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setViewContext(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setViewContext(context)
    }

    /**
     * 设置Context
     *
     * @param context 上下文
     */
    private fun setViewContext(context: Context) {
        viewContext = context
    }

    /**
     * 取消动画
     */
    fun cancelAnimation() {
        animator?.let {
            it.cancel()
        }
        animator = null
    }

    /**
     * 初始化动画
     *
     * @param from 初始值
     * @param to   目标值
     */
    fun animateNumber(from: Float, to: Float): ValueAnimator {
        val animator = ValueAnimator.ofFloat(from, to).apply {
            addUpdateListener { onAnimationUpdate(it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    text = if (showDecimal) {
                        String.format("%.1f", to)
                    } else {
                        String.format("%.0f", to)
                    }
                }

                // Cancelling also snaps to the target, so the cancelAnimation call inside
                // setNumber briefly writes the old target before the new value replaces it.
                override fun onAnimationCancel(animation: Animator) {
                    text = if (showDecimal) {
                        String.format("%.1f", to)
                    } else {
                        String.format("%.0f", to)
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })

            duration = 1000
        }
        animator.start()
        return animator
    }

    /**
     * 设置起始值
     *
     * @param isShowDecimal 是否显示小数
     * @param from          起始值
     * @param to            目标值
     */
    fun setNumber(isShowDecimal: Boolean, from: Float?, to: Float?) {
        showDecimal = isShowDecimal
        // Only an increase is animated: for example, from 5 to 3 shows "3" immediately, and a null
        // target shows "0" (or "0.0").
        if ((null == from) || (null == to) || from >= to) {
            cancelAnimation()
            text = if (showDecimal) {
                String.format("%.1f", to ?: 0f)
            } else {
                String.format("%.0f", to ?: 0f)
            }
        } else {
            cancelAnimation()
            animator = animateNumber(from, to)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

    /**
     * 监听数值变化
     */
    private fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // With showDecimal false, "%.0f" rounds rather than truncates, so 12.6 is shown as "13".
        val value = valueAnimator.animatedValue as Float
        text = if (showDecimal) {
            String.format("%.1f", value)
        } else {
            String.format("%.0f", value)
        }
    }

}
