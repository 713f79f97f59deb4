/*
 * Wraps a RewardCheck as data under BaseContent; the accessors pass the reference through
 * unchanged, and toString prints only that value.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.RewardCheck;

public class RewardCheckContent extends BaseContent {

    private RewardCheck data;

    public RewardCheck getData() {
        return data;
    }

    public void setData(RewardCheck data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RewardCheckContent{" +
                "data=" + data +
                '}';
    }
}
