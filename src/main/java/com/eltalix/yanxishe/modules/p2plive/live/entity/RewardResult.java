/*
 * Result of a reward request. It carries the user's remaining yanzhi balance, a page URL and
 * payment details for a non-yanzhi payment. The response is not paged, so hasMoreData answers
 * false.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;

public class RewardResult extends BaseNetData {

    /**
     * only yanzhi userd not wx not zfb
     */
    long user_yanzhi;

    String page_url;

    /**
     * Payment details returned with the reward result; returned as held, possibly null.
     */
    private PayInfo pay_info;

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }

    public long getUser_yanzhi() {
        return user_yanzhi;
    }

    public void setUser_yanzhi(long user_yanzhi) {
        this.user_yanzhi = user_yanzhi;
    }

    public PayInfo getPay_info() {
        return pay_info;
    }

    public void setPay_info(PayInfo pay_info) {
        this.pay_info = pay_info;
    }
}
