/*
 * Shows a course-receive alert card that bounces up and down and draws a small white triangle
 * pointing down below its content. setData parses a JSON object into CourseReveiveAlert, fills the
 * card, shows it and posts a delayed message to GuideHandler. That message, or a call to hide(),
 * sets the card GONE and reports the course-receive-alert dot type to PointDataManager. The bounce
 * runs only while the view is attached.
 */
package com.eltalix.yanxishe.modules.main.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.common.ScreenUtils
import app.pay2.PointDataManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.databinding.WidgetJoinStudyGuideViewBinding
import com.eltalix.yanxishe.model.RemRedDotPost
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * 描述：加入学习标签
 */
class JoinStudyGuideView : FrameLayout {
    private val binding: WidgetJoinStudyGuideViewBinding
    private var animator: ValueAnimator? = null
    private val paint = Paint()
    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that creates the view; it holds the view only weakly.
     */
    private val handler = GuideHandler(this)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = WidgetJoinStudyGuideViewBinding.inflate(LayoutInflater.from(context), this, true)
        paint.color = Color.WHITE
        paint.strokeWidth = ScreenUtils.getInstance().dpToPx(3).toFloat()
        paint.setShadowLayer(
            ScreenUtils.getInstance().dpToPxFloat(2f),
            0f,
            ScreenUtils.getInstance().dpToPxFloat(2f),
            Color.parseColor("#33000000")
        )
    }

    private fun cancelAnimation() {
        animator?.cancel()
        animator = null
    }

    private fun clearRedDot() {
        PointDataManager.reportRedDot(RemRedDotPost.DOT_TYPE_COURSE_RECEIVE_ALERT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startBounceAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
    }

    /**
     * Cancelling first means a second attach replaces the old animator instead of running two. The
     * view moves from 5dp below its place up to 0 in 400ms, and REVERSE brings it back down,
     * looping until cancelled.
     */
    private fun startBounceAnimation() {
        cancelAnimation()
        animator = ObjectAnimator
                .ofFloat(this, "translationY", ScreenUtils.getInstance().dpToPxFloat(5f), 0f)
        this.animator?.setDuration(400)?.repeatCount = ValueAnimator.INFINITE
        animator?.repeatMode = ObjectAnimator.REVERSE
        animator?.start()
    }

    /**
     * Draws after the children so the triangle sits on top. The view is assumed to be centred on
     * the screen, so the side margin turns a screen x into a view x. With a 1080px screen and a
     * 1000px view, the offset is 40 and arrowX is 675 - 40 = 635. The base spans arrowX ± 6dp at
     * 12dp above the bottom, and the apex is 6dp above the bottom.
     */
    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        val ret = super.drawChild(canvas, child, drawingTime)
        // 在底部绘制一个指向屏幕宽度 5/8 处的小三角
        val arrowOffset = (ScreenUtils.getInstance().getScreenWidth(context) - width).toFloat() / 2
        val arrowX = ScreenUtils.getInstance().getScreenWidth(context) * 5 / 8f - arrowOffset
        val arrowLen = 6f
        val p = Path()
        p.moveTo(arrowX - ScreenUtils.getInstance().dpToPxFloat(arrowLen), height - ScreenUtils.getInstance().dpToPx(12).toFloat())
        p.lineTo(arrowX + ScreenUtils.getInstance().dpToPxFloat(arrowLen), height - ScreenUtils.getInstance().dpToPx(12).toFloat())
        p.lineTo(arrowX, height.toFloat() - ScreenUtils.getInstance().dpToPxFloat(arrowLen))
        p.close()
        canvas.drawPath(p, paint)
        return ret
    }

    fun hide() {
        visibility = View.GONE
        clearRedDot()
    }

    /**
     * A card that is already showing is left alone, so repeat calls while it is visible neither
     * refill it nor post another timeout.
     */
    fun setData(body: JsonElement?) {
        if (visibility == View.VISIBLE) {
            return
        }
        visibility = View.GONE
        if (body == null) {
            return
        }

        if (body.isJsonObject) {
            try {
                // Only a JSON object reaches this line. A Gson parse exception is caught and
                // printed, and the view stays GONE.
                val alert = Gson().fromJson(body, CourseReveiveAlert::class.java)
                if (alert != null) {
                    visibility = View.VISIBLE
                    binding.coverImage.setImageUrlRes(alert.cover_image, R.mipmap.ic_course_main_default_121)
                    binding.titleText.text = alert.title
                    binding.descText.text = alert.sub_title
                    // Message 1 is the only one GuideHandler acts on; it hides the card and
                    // reports the dot 10 seconds later.
                    handler.sendEmptyMessageDelayed(1, 10000L)
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

    data class CourseReveiveAlert(var title: String? = null,
                                  var sub_title: String? = null,
                                  var cover_image: String? = null): Serializable


    private class GuideHandler constructor(guideView: JoinStudyGuideView): Handler() {
        private var guideRef: WeakReference<JoinStudyGuideView>? = null

        init {
            guideRef = WeakReference(guideView)
        }

        fun getGuideView(): JoinStudyGuideView? {
           return guideRef?.get()
        }

        /**
         * If the view has already been collected, the weak reference yields null and the message
         * does nothing.
         */
        override fun handleMessage(msg: Message) {
            when(msg.what) {
                1 -> {
                    getGuideView()?.visibility = View.GONE
                    getGuideView()?.clearRedDot()
                }
            }
        }

        companion object
    }
}
