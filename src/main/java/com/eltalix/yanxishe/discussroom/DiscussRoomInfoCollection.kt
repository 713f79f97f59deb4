/*
 * Suspends while collecting the view model's room-info flow into a DiscussRoomInfoCollector.
 */
package com.eltalix.yanxishe.discussroom

internal suspend fun DiscussRoomV2Activity.collectRoomInfo() {
    discussViewModel.infoFlow.collect(DiscussRoomInfoCollector(this))
}
