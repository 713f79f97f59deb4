/*
 * Carries the list of co-anchors in a live room as one non-paged server response, so hasMoreData
 * always answers false.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

public class PusherList extends BaseNetData {

    List<Pusher> join_anchor_list;

    public List<Pusher> getJoin_anchor_list() {
        return join_anchor_list;
    }

    public void setJoin_anchor_list(List<Pusher> join_anchor_list) {
        this.join_anchor_list = join_anchor_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
