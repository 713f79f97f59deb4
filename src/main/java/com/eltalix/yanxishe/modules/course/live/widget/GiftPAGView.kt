/*
 * Plays reward animations on a PAG view one at a time, queuing any reward that arrives while
 * another is still playing. showReward looks up the animation path for the reward's type and
 * either starts it at once or adds the reward to the queue. The listener added on attach makes the
 * view visible when an animation starts. When an animation ends, it plays the next queued reward,
 * or calls the dismiss callback once nothing more can play.
 */
package com.eltalix.yanxishe.modules.course.live.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.eltalix.yanxishe.modules.chat.entity.RewardMsgData
import org.libpag.PAGView

class GiftPAGView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PAGView(context, attrs, defStyleAttr) {

    /**
     * First-in, first-out queue of rewards that arrived during playback; the attached listener
     * takes one off the front each time an animation ends.
     */
    private val pendingRewards = ArrayDeque<RewardMsgData>()
    var dismissListener: (() -> Unit)? = null

    fun setDismissCallback(listener: () -> Unit) {
        dismissListener = listener
    }

    fun showReward(data: RewardMsgData) {
        if (isPlaying) {
            pendingRewards.add(data)
        } else {
            val reward = GiftAnimationListener.animationPaths[data.animation_type]
            // A type with no path (null or empty) plays nothing here and does not trigger the
            // dismiss callback either.
            if (!TextUtils.isEmpty(reward)) {
                setPath(reward)
                play()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addListener(object : GiftAnimationListener() {
            override fun onAnimationStart(pagView: PAGView?) {
                super.onAnimationStart(pagView)
                visibility = VISIBLE
            }

            override fun onAnimationEnd(pagView: PAGView?) {
                super.onAnimationEnd(pagView)
                val next = pendingRewards.removeFirstOrNull()
                if (next != null) {
                    val reward = GiftAnimationListener.animationPaths[next.animation_type]
                    if (!TextUtils.isEmpty(reward)) {
                        setPath(reward)
                        play()
                        return
                    } else {
                        dismissListener?.invoke()
                        return
                    }
                }
                // Queue empty, so the whole sequence has finished.
                dismissListener?.invoke()
            }
        })
    }
}
