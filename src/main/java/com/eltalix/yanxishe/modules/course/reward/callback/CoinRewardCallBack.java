/*
 * Declares one callback method, onPrizeClicked, that receives a CoinRewardRank.
 */
package com.eltalix.yanxishe.modules.course.reward.callback;

import com.eltalix.yanxishe.modules.course.reward.entity.CoinRewardRank;

public interface CoinRewardCallBack {
    void onPrizeClicked(CoinRewardRank mTeacher);
}
