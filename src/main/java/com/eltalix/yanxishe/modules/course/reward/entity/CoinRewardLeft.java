/*
 * Network data with a single int, surplus_yanzhi. hasMoreData is fixed at false.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import com.eltalix.connect.bean.BaseNetData;

public class CoinRewardLeft extends BaseNetData {
    private int surplus_yanzhi;

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
