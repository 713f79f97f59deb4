package com.eltalix.yanxishe.modules.course.reward.listener;

import android.view.View;

import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardRankHide;

/**
 * The older reward list's actions (VideoRewardFragment): paying a reward and refreshing the ranking.
 * It is {@link RewardEvent} under its older name, so the built RewardDialog and RewardTitleHolder
 * call it: their reward (amount, "wx" or "alipay") arrives as submitReward with the channel codes
 * the older screen reads (1 WeChat, 2 Alipay), their refresh tap as startRefreshAnimation.
 */
public interface RewardActionListener extends RewardEvent {

    void submitReward(String userPhone, String amountCount, int channel);

    void startRefreshAnimation(View view);

    @Override
    default void reward(String phone, int money, String payType) {
        submitReward(phone, String.valueOf(money), "wx".equals(payType) ? 1 : "alipay".equals(payType) ? 2 : 0);
    }

    @Override
    default void update(View view) {
        startRefreshAnimation(view);
    }

    /**
     * The older list shows every payer, so it has no show-all row.
     */
    @Override
    default void showAll(RewardRankHide data) {
    }
}
