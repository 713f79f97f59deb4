/*
 * Plays each auxiliary task's animation in turn. For every emission the collector runs the task's
 * own apply step, starts its animator set and does not return until that set finishes. A flow
 * collected with this object therefore runs one animation at a time, in emission order.
 */
package com.eltalix.yanxishe.discussroom

import android.animation.Animator
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

internal object AnimatorFlowCollector : FlowCollector<DiscussRoomV2Activity.AuxiliaryTask> {
    override suspend fun emit(value: DiscussRoomV2Activity.AuxiliaryTask) {
        handleAnimation(value)
    }

    // Suspends until the event's animation ends or is cancelled.
    private suspend fun handleAnimation(event: DiscussRoomV2Activity.AuxiliaryTask) {
        suspendCancellableCoroutine<Unit> { cont ->
            event.apply()
            val set = event.animatorSet
            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }
                override fun onAnimationEnd(animation: Animator) {
                    // A cancelled Android animator also reports end afterwards, so this check
                    // keeps the continuation from being resumed a second time.
                    if (cont.isActive) cont.resume(Unit, {})
                }
                override fun onAnimationCancel(animation: Animator) {
                    cont.resume(Unit, {})
                }
                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            set.start()
        }
    }
}
