/*
 * Slides the user-inspiration view in, waits, then fades it out over 500 ms by emitting animation
 * tasks into the activity's message flow; with isShow false only the fade-out is emitted.
 */
package com.eltalix.yanxishe.discussroom

import com.eltalix.yanxishe.discussroom.message.DiscussRoomV2AuxiliaryMessage
import kotlinx.coroutines.delay

/**
 * Animates the user inspiration view in, waits, then fades it out.
 */
internal class SendInspirationJob(
    private val activity: DiscussRoomV2Activity,
    private val isShow: Boolean,
    private val animationTime: Long,
    private val finalRunningMsg: DiscussRoomV2AuxiliaryMessage?,
    private val msg: DiscussRoomV2AuxiliaryMessage
) {
    suspend fun run() {
        if (isShow) {
            activity.messageFlow.emit(
                activity.AuxiliaryTask(
                    activity.mViewBinding.tvUserInspiration,
                    activity.roomAnimatorFactory.slideFadeIn(activity.mViewBinding.tvUserInspiration, animationTime),
                    finalRunningMsg
                )
            )
            // The wait adds the slide-in time, show_seconds (default 3) in milliseconds, and each
            // replay-cached task's duration: 400 ms, 2 s and one 500 ms task give 2900 ms.
            var delayTime = animationTime
            delayTime += (msg.show_seconds ?: 3).toLong() * 1000L
            // Also wait for the animations still queued.
            activity.messageFlow.replayCache.forEach {
                delayTime += it.animatorSet.duration
            }
            delay(delayTime)
            // Clears the shared message only if it is still the one this job showed.
            if (finalRunningMsg == activity.auxiliaryMessage) {
                activity.auxiliaryMessage = null
            }
        }
        activity.messageFlow.emit(
            activity.AuxiliaryTask(
                activity.mViewBinding.tvUserInspiration,
                activity.roomAnimatorFactory.fadeOut(activity.mViewBinding.tvUserInspiration, 500)
            )
        )
    }
}
