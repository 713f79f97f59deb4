/*
 * Suspends while collecting the view model's step countdown flow into the step-time label.
 */
package com.eltalix.yanxishe.discussroom

internal suspend fun DiscussRoomV2Activity.collectActionText() {
    discussViewModel.stepCountDownFlow.collect(ActionTextCollector(this))
}
