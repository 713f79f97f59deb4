/*
 * Carries a RewardData value, not a RewardInfo, as data; RewardOldContent is the wrapper that
 * holds a RewardInfo, under the name reward_info.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.RewardData;

public class RewardInfoContent extends BaseContent {

    private RewardData data;

    public RewardData getData() {
        return data;
    }

    public void setData(RewardData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RewardInfoContent{" +
                "data=" + data +
                '}';
    }
}
