/*
 * Response with a single field for the remaining yanzhi balance; hasMoreData returns false.
 */
package com.eltalix.yanxishe.modules.course.reward.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class CoinRewardLeft extends BaseNetData{
    @Override
    public boolean hasMoreData() {
        return false;
    }
    /**
     * 剩余的炎值
     */
    private int surplus_yanzhi;
}
