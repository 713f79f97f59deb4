/*
 * Launches two independent collectors in the caller's scope, one per flow, because each collect
 * suspends. Both stop when that scope is cancelled.
 */
package com.eltalix.yanxishe.discussroom.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeStepAndSystemBars(fragment: DiscussRoomV2UserMinHomeFragment) {
    launch {
        fragment.discussRoomViewModel.stepDataFlow.collect(
            StepDataCollector(fragment)
        )
    }
    launch {
        fragment.systemBarsViewModel.statusFlow.collect(
            SystemBarsCollector(fragment)
        )
    }
}
