/*
 * Suspends while collecting the view model's step data flow into a StepDescCollector.
 */
package com.eltalix.yanxishe.discussroom

internal suspend fun DiscussRoomV2Activity.collectStepDesc() {
    discussViewModel.stepDataFlow.collect(StepDescCollector(this))
}
