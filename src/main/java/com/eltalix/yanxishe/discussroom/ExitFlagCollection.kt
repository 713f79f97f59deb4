/*
 * Suspends while collecting the view model's close flow into an ExitFlagCollector.
 */
package com.eltalix.yanxishe.discussroom

internal suspend fun DiscussRoomV2Activity.collectExitFlag() {
    discussViewModel.closeFlow.collect(ExitFlagCollector(this))
}
