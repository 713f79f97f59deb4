/*
 * Response wrapping one RewardData payload. toString embeds the payload's own toString and prints
 * RewardInfoContent{data=null} when it is unset.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import com.eltalix.connect.BaseContent;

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
