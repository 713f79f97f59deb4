/*
 * Network data carrying a list of integer amounts, named yanzhi_grading_list. hasMoreData returns
 * false, so no further page is reported.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CoinRewardValue extends BaseNetData {
    private List<Integer> yanzhi_grading_list;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<Integer> getYanzhi_grading_list() {
        return yanzhi_grading_list;
    }

    public void setYanzhi_grading_list(List<Integer> yanzhi_grading_list) {
        this.yanzhi_grading_list = yanzhi_grading_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
