/*
 * Holds the booking count from a live-course response; hasMoreData always returns false, marking
 * this response as having no further data to fetch.
 */
package com.eltalix.yanxishe.modules.course.live.entity;

import com.eltalix.connect.bean.BaseNetData;

public class LiveOrder extends BaseNetData{
    /**
     * 预约人数
     */
    private int bespeak_num;

    public int getBespeak_num() {
        return bespeak_num;
    }

    public void setBespeak_num(int bespeak_num) {
        this.bespeak_num = bespeak_num;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
