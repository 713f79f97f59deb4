/*
 * Opens and then closes an auxiliary popup in the activity's rlAlterContainer. Animations are not
 * started here: each is wrapped in an AuxiliaryTask and emitted to messageFlow, whose replay cache
 * also sets how long to wait. Pop type 4 uses center scale-in and fade-out, other types scale from
 * and to a corner.
 */
package com.eltalix.yanxishe.discussroom

import android.animation.AnimatorSet
import android.view.View
import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2AuxiliaryMessage
import app.common.ScreenUtils
import kotlinx.coroutines.delay

/**
 * @param animationTime 动画时间
 */
suspend fun DiscussRoomV2Activity.runUserSummarizeJob(
    isShow: Boolean,
    msg: DiscussRoomV2AuxiliaryMessage,
    animationTime: Long,
    finalRunningMsg: DiscussRoomV2AuxiliaryMessage?,
) {
    // With isShow false only the closing step below runs.
    if (isShow) {
        val popType = msg.pop_type

        // 打开辅助弹窗
        val rlAlterContainer = mViewBinding.rlAlterContainer
        val animatorSet: AnimatorSet = if (popType == 4) {
            roomAnimatorFactory.scaleInFromCenter(
                targetView = rlAlterContainer,
                millis = animationTime
            )
        } else {
            roomAnimatorFactory.scaleInFromCorner(
                targetView = rlAlterContainer,
                duration = animationTime,
                pivotOffsetX = ScreenUtils.getInstance().dpToPx(66) / 2F,
                pivotOffsetY = ScreenUtils.getInstance().dpToPx(9).toFloat(),
            )
        }
        // The wait is animationTime plus every duration in the replay cache; e.g. 300 ms with two
        // cached 300 ms tasks gives 900 ms.
        messageFlow.emit(AuxiliaryTask(rlAlterContainer, animatorSet, finalRunningMsg))
        (animationTime + messageFlow.replayCache.sumOf { it.animatorSet.duration }).let { animationTimeTotal ->
            // 至少停留10秒
            val showSeconds = (msg.show_seconds ?: 0).let {
                // A null or below-10 show_seconds becomes 10; 25 stays 25.
                if (it < 10) {
                    10
                } else {
                    it
                }
            }
            mViewBinding.tvCloseCountdown.visibility = View.VISIBLE
            mViewBinding.viewCountdownSplit.visibility = View.VISIBLE
            // The loop below sets this same text again after 1 s; for 10 it runs 11 times, about
            // 11 s, ending at 0s.
            mViewBinding.tvCloseCountdown.text = "${showSeconds}s关闭"
            // 等候对应时间
            delay(animationTimeTotal)
            (showSeconds downTo 0).forEach { i ->
                delay(1000)
                mViewBinding.tvCloseCountdown.text = "${i}s关闭"
            }
            // Cleared only if auxiliaryMessage still equals the message this job carried.
            if (finalRunningMsg == auxiliaryMessage) {
                auxiliaryMessage = null
            }
        }
    }

    run {
        val popType = msg.pop_type
        // 关闭辅助弹窗
        val rlAlterContainer = mViewBinding.rlAlterContainer
        val animatorSet: AnimatorSet = if (popType == 4) {
            roomAnimatorFactory.fadeOut(
                targetView = rlAlterContainer,
                duration = animationTime,
            )
        } else {
            roomAnimatorFactory.scaleOutToCorner(
                targetView = rlAlterContainer,
                duration = animationTime,
                pivotOffsetX = ScreenUtils.getInstance().dpToPx(66) / 2F,
                pivotOffsetY = ScreenUtils.getInstance().dpToPx(9).toFloat(),
            )
        }
        messageFlow.emit(AuxiliaryTask(rlAlterContainer, animatorSet))
    }
}
