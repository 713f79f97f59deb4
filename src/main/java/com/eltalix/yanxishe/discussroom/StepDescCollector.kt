/*
 * Mirrors each step-data emission into the activity. It stores the value in stepData and shows the
 * current step description in the step label, or hides the label when the description is null or
 * empty.
 */
package com.eltalix.yanxishe.discussroom

import android.view.View
import com.eltalix.yanxishe.discussroom.viewmodel.DiscussRoomV2ViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class StepDescCollector(
    private val activity: DiscussRoomV2Activity
) : FlowCollector<DiscussRoomV2ViewModel.StepData?> {
    override suspend fun emit(value: DiscussRoomV2ViewModel.StepData?) {
        handleStepData(value)
    }

    private fun handleStepData(data: DiscussRoomV2ViewModel.StepData?) {
        // This is stored before the check, so a null emission also clears stepData.
        activity.stepData = data
        if (data?.current_step_desc.isNullOrEmpty()) {
            activity.mViewBinding.tvFlowStep.visibility = View.GONE
        } else {
            activity.mViewBinding.tvFlowStep.text = data?.current_step_desc.toString()
            activity.mViewBinding.tvFlowStep.visibility = View.VISIBLE
        }
    }
}
