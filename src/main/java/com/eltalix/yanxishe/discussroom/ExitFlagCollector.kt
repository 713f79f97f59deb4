/*
 * Leaves the room on each close-flow emission, in a way chosen by the loaded room info, and does
 * nothing while no room info is loaded.
 */
package com.eltalix.yanxishe.discussroom

import kotlinx.coroutines.flow.FlowCollector

internal class ExitFlagCollector(
    private val activity: DiscussRoomV2Activity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleExitFlag(value)
    }

    private fun handleExitFlag(exit: Boolean) {
        val info = activity.roomInfo
        if (info != null) {
            if (info.isMainClassCreate) {
                activity.onBackMainRoom()
            } else {
                // Otherwise the room is marked ended and released before openSparkAiAndFinish
                // runs.
                activity.discussViewModel.markRoomEnded()
                activity.release()
                activity.openSparkAiAndFinish()
            }
        }
    }
}
