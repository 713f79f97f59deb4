/*
 * Callback that passes the clicked prize's CoinRewardRank to a listener.
 */
package com.eltalix.yanxishe.modules.course.reward.callback;

import com.eltalix.yanxishe.modules.course.reward.entity.CoinRewardRank;

/**
 * 描述：打赏
 */

public interface RewardCallBack {
    void onPrizeClicked(CoinRewardRank mRank);
}
