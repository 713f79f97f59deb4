/*
 * Turns each value from the reward flow into a RewardDialogFragment shown with the fragment's
 * child fragment manager under the tag rewardDialogFragment.
 */
package com.eltalix.yanxishe.modules.course.reward

import com.eltalix.yanxishe.modules.course.reward.entity.RewardObject
import com.eltalix.yanxishe.modules.course.reward.widget.RewardDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class RewardObjectCollector(private val fragment: RewardFragmentKt) :
    FlowCollector<RewardObject?> {

    override suspend fun emit(value: RewardObject?) {
        onReward(value)
    }

    private fun onReward(reward: RewardObject?) {
        // No dialog is shown when course_id is missing. A null reward is still passed on to the
        // dialog.
        fragment.arguments?.getString("course_id")?.let {
            RewardDialogFragment.newInstance(it,reward).show(fragment.childFragmentManager,
                "rewardDialogFragment")
        }
    }

}
