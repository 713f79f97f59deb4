/*
 * Forwards each step-data emission, including null, to the fragment's setStepData. The next value
 * is not delivered until that call returns.
 */
package com.eltalix.yanxishe.discussroom.fragment

import com.eltalix.yanxishe.discussroom.viewmodel.DiscussRoomV2ViewModel
import kotlinx.coroutines.flow.FlowCollector

class StepDataCollector(
    private val fragment: DiscussRoomV2UserMinHomeFragment
) : FlowCollector<DiscussRoomV2ViewModel.StepData?> {
    override suspend fun emit(value: DiscussRoomV2ViewModel.StepData?) {
        onStepData(value)
    }

    private suspend fun onStepData(data: DiscussRoomV2ViewModel.StepData?) {
        fragment.setStepData(data)
    }
}
