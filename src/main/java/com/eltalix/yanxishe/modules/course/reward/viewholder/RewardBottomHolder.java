/*
 * Holder for the bottom spacer row; it adds nothing to BaseRewardViewHolder and only forwards the
 * item view and event callback.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.view.View;

import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;

/**
 * <p>
 * 底部缩进
 * </p>
 */
public class RewardBottomHolder extends BaseRewardViewHolder {
    public RewardBottomHolder(View itemView, RewardEvent rewardEvent) {
        super(itemView, rewardEvent);
    }
}
