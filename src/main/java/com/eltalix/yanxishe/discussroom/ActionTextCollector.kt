/*
 * Turns each step countdown emission into the visibility and text of the activity's step-time
 * label. A null value hides the label, and a non-null one shows it with the remaining time
 * formatted as minutes, seconds and milliseconds.
 */
package com.eltalix.yanxishe.discussroom

import android.view.View
import app.common.TimeFormatter
import com.eltalix.yanxishe.discussroom.viewmodel.DiscussRoomV2ViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ActionTextCollector(
    private val activity: DiscussRoomV2Activity
) : FlowCollector<DiscussRoomV2ViewModel.StepCountDownData?> {
    override suspend fun emit(value: DiscussRoomV2ViewModel.StepCountDownData?) {
        handleActionText(value)
    }

    private fun handleActionText(countDown: DiscussRoomV2ViewModel.StepCountDownData?) {
        // Null sets GONE rather than INVISIBLE, so the label takes no layout space.
        if (countDown == null) {
            activity.mViewBinding.tvFlowStepTime.visibility = View.GONE
        } else {
            activity.mViewBinding.tvFlowStepTime.visibility = View.VISIBLE
            activity.mViewBinding.tvFlowStepTime.text = TimeFormatter.formatMinuteSecondMillis(countDown.remainingTime)
        }
    }
}
