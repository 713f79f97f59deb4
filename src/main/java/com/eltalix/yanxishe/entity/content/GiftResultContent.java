/*
 * Response content wrapping the GiftResult of a grab under rob_result, null until set.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.GiftResult;

/**
 * 描述: 抢宝结果详细的结果内容
 */
public class GiftResultContent extends BaseContent {
    private GiftResult rob_result;

    public GiftResult getRob_result() {
        return rob_result;
    }

    public void setRob_result(GiftResult rob_result) {
        this.rob_result = rob_result;
    }

    /**
     * Nests GiftResult's own toString, so the prize detail appears in the output too.
     */
    @Override
    public String toString() {
        return "GiftResultContent [rob_result=" + rob_result + "]";
    }

}
