/*
 * Response holding a list of channel names as plain strings; the list is null until set, and
 * hasMoreData returns false unconditionally.
 */
package com.eltalix.yanxishe.modules.customer.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class KnowChannel extends BaseNetData {
    private List<String> channel_list;

    public List<String> getChannel_list() {
        return channel_list;
    }

    public void setChannel_list(List<String> channel_list) {
        this.channel_list = channel_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
