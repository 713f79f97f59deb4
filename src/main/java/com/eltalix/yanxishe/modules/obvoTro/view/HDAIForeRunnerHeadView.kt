/*
 * A header view for a fore-runner card that binds a name, avatar, level icon, position text, a
 * red-dot tip and a looping Lottie animation. setData works out the visibility of the tip, the
 * position text and the animation from the info on each call. The animation starts when
 * flow_status is 1; for any other value it is cancelled and hidden. A null info leaves everything
 * as it was.
 */
package com.eltalix.yanxishe.modules.obvoTro.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIForeRunnerCardInfo

class HDAIForeRunnerHeadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * These are vals rather than lateinit vars because the init block assigns each of them exactly
     * once during construction.
     */
    private val headImage: RoundWebImageView

    private val nameView: TextView

    private val levelImage: WebImageView

    private val positionView: TextView

    private val tipView: View

    private val lottieView: LottieAnimationView

    init {
        inflate(context, R.layout.ai_school_fore_runner_head_view, this)
        headImage = findViewById(R.id.iv_head)
        nameView = findViewById(R.id.tv_name)
        levelImage = findViewById(R.id.iv_level)
        lottieView = findViewById(R.id.cv_lottie)
        positionView = findViewById(R.id.tv_position)
        tipView = findViewById(R.id.iv_tip)
    }

    fun setData(info: HDAIForeRunnerCardInfo?) {
        if(null != info){
            nameView.text = info.name
            headImage.setImageUrl(info.head_img)

            levelImage.setImageUrl(info.creator_level_icon)
            positionView.text = info.short_position

            // Only the exact value 1 shows the red dot; 0 and any other value hide it.
            tipView.visibility = if (info.has_red_dot_msg == 1) View.VISIBLE else View.GONE
            // A null or empty short_position hides the text view entirely instead of showing a
            // blank line.
            positionView.visibility =
                if (info.short_position.isNullOrEmpty()) View.GONE else View.VISIBLE

            when (info.flow_status) {
                1 -> {
                    lottieView.visibility = View.VISIBLE
                    // Resetting progress to 0 makes each setData call with flow_status 1 restart
                    // the animation from its first frame.
                    lottieView.setAnimation("ai_school_large.json")
                    lottieView.setProgress(0f)
                    // Int.MAX_VALUE repeats make the animation loop for as long as the view keeps
                    // playing it.
                    lottieView.repeatCount = Int.MAX_VALUE
                    lottieView.playAnimation()
                }
                else -> {
                    // cancelAnimation is only called while an animation is actually running.
                    if (lottieView.isAnimating) {
                        lottieView.cancelAnimation()
                    }
                    // INVISIBLE keeps the animation's space in the layout, so the header does not
                    // shift when flow_status changes.
                    lottieView.visibility = View.INVISIBLE
                }
            }
        }
    }

}
