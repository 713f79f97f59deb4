/*
 * Shows a feed item's publish time, its like or vote count and its comment count, and turns taps
 * into numbered actions for one listener. bindFeedback fills the texts, shows either a static
 * praise image or a Lottie vote animation held at its last frame, and installs the click handlers
 * for the comment and like areas. A comment tap reports action 1 at once. A like tap reports
 * action 2 either directly, when removing a praise, or after a Lottie animation ends, through the
 * animator listener that init attaches.
 */
package com.eltalix.yanxishe.modules.practice.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.eltalix.yanxishe.common.R

class HDDynamicFeedbackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var tv_pulish_time: TextView
    private var iv_like_icon: LottieAnimationView
    private var tv_like_count: TextView
    private var v_like_content: View
    private var iv_comment_icon: ImageView
    private var tv_comment_count: TextView
    private var v_comment_content: View

    companion object {}

    init {
        FrameLayout.inflate(context, R.layout.view_dynamic_feed_back, this)

        tv_pulish_time = findViewById(R.id.tv_pulish_time)
        iv_like_icon = findViewById(R.id.iv_like_icon)
        tv_like_count = findViewById(R.id.tv_like_count)
        v_like_content = findViewById(R.id.v_like_content)
        iv_comment_icon = findViewById(R.id.iv_comment_icon)
        tv_comment_count = findViewById(R.id.tv_comment_count)
        v_comment_content = findViewById(R.id.v_comment_content)


        iv_like_icon.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // Every animation started from the like handler ends here, so action 2 is reported
            // only once the praise or vote animation has finished playing.
            override fun onAnimationEnd(animation: Animator) {
                mOnItemClickListener?.onAction(2)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
    }


    fun bindFeedback(publishTime: String?, likeCount: Int, commentCount: Int, liked: Boolean, likeIsPraise: Boolean) {
        tv_pulish_time.text = publishTime
        // For likeCount 0 the label is "点赞" when likeIsPraise is true and "投票" when it is false.
        // For likeCount 5 it is "5".
        tv_like_count.text = if (likeCount == 0) if (likeIsPraise) "点赞" else "投票" else likeCount.toString()
        tv_comment_count.text = if (commentCount == 0) "评论" else commentCount.toString()


        if (likeIsPraise) {
            iv_like_icon.setImageResource(if (liked) R.mipmap.ic_comment_praise_on else R.mipmap.ic_comment_praise_off)
        } else {
            //投票
            iv_like_icon.setAnimation(if (liked) "company_lottie_res_topic_vote_orange.json" else "company_lottie_res_topic_vote_cancel_orange.json")
            // Jumping to progress 1 shows the final frame without playing, so the icon matches the
            // liked state at bind time.
            iv_like_icon.setProgress(1f)
        }

        v_comment_content.setOnClickListener {
            mOnItemClickListener?.onAction(1)
        }

        // The handler uses the liked value captured at bind time and never changes it. The icon
        // state only flips again when the item is rebound with new values.
        v_like_content.setOnClickListener {
            if (likeIsPraise) {
                if (!liked) {
                    iv_like_icon.setAnimation("matecircle_lottie_praise.json")
                    iv_like_icon.setProgress(0f);
                    iv_like_icon.playAnimation()
                } else {
                    //取消小手
                    iv_like_icon.setProgress(0f)
                    mOnItemClickListener?.onAction(2)
                }
            } else {
                //投票
                if (!liked) {
                    iv_like_icon.setAnimation("company_lottie_res_topic_vote_orange.json")
                } else {
                    iv_like_icon.setAnimation("company_lottie_res_topic_vote_cancel_orange.json")
                }
                iv_like_icon.setProgress(0f);
                iv_like_icon.playAnimation()

            }
        }
    }

    /**
     * This is read when each event fires, so it can be set before or after bindFeedback.
     */
    var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        //1->评论，2->点赞或投票
        fun onAction(action: Int)
    }


}
