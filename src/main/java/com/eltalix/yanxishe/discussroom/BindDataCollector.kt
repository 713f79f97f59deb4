package com.eltalix.yanxishe.discussroom

/**
 * Collects the activity's queued view animations.
 */
internal class BindDataCollector(private val activity: DiscussRoomV2Activity) {
    suspend fun run() {
        // Never returns on a shared flow; runs until the launching scope is cancelled.
        activity.messageFlow.collect(AnimatorFlowCollector)
    }
}
