/*
 * Response holding the list of reward amounts, in yanzhi, offered for one course; it only stores
 * that list through a getter and setter and reports no further data.
 */
package com.eltalix.yanxishe.modules.course.reward.entity.net;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class CoinRewardValue extends BaseNetData{
    /**
     * 本课程炎值打赏金额列表
     */
    private List<Integer> yanzhi_grading_list;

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
