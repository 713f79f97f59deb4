/*
 * Holds the response listing anchors who may join the mic; hasMoreData always returns false, so it
 * reports no further data.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * @func:查询允许上麦的主播信息列表网络响应
 */
public class AnchorInfoList extends BaseNetData {
    List<AnchorInfo> join_anchor_list;

    public List<AnchorInfo> getJoin_anchor_list() {
        return join_anchor_list;
    }

    public void setJoin_anchor_list(List<AnchorInfo> join_anchor_list) {
        this.join_anchor_list = join_anchor_list;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
