/*
 * Carries the counts returned after submitting answers (completed, total, wrong and credits),
 * stored as received. hasMoreData always returns false, so the result is treated as one complete
 * response with no further pages.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.connect.bean.BaseNetData;

public class SubmitResult extends BaseNetData {
    int completed_num;
    int total_num;
    int credit_num;
    int wrong_num;

    public int getCompleted_num() {
        return completed_num;
    }

    public int getCredit_num() {
        return credit_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getWrong_num() {
        return wrong_num;
    }

    public void setCompleted_num(int completed_num) {
        this.completed_num = completed_num;
    }

    public void setCredit_num(int credit_num) {
        this.credit_num = credit_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setWrong_num(int wrong_num) {
        this.wrong_num = wrong_num;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
