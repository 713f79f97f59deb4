/*
 * Holds one server timestamp read from a network response; hasMoreData is fixed at false for this
 * type.
 */
package com.eltalix.yanxishe.application.config.bean;

import com.eltalix.connect.bean.BaseNetData;

public class ServerTime extends BaseNetData {

    private long server_time_stamp;

    public long getServer_time_stamp() {
        return server_time_stamp;
    }

    public void setServer_time_stamp(long server_time_stamp) {
        this.server_time_stamp = server_time_stamp;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
