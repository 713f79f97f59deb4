package com.eltalix.yanxishe.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * A heartbeat's answer: the seconds to wait before the next beat.
 */
public class LooperResult extends BaseNetData {
    private int interval;

    public int getInterval() {
        return interval;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
