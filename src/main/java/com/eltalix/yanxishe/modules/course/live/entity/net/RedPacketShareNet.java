/*
 * Wraps one RedPacketShare as share_info for a red-packet share reply, using a plain getter/setter
 * pair.
 */
package com.eltalix.yanxishe.modules.course.live.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.live.entity.RedPacketShare;

public class RedPacketShareNet extends BaseNetData {

    /**
     * 分享信息
     */
    private RedPacketShare share_info;


    public RedPacketShare getShare_info() {
        return share_info;
    }

    public void setShare_info(RedPacketShare share_info) {
        this.share_info = share_info;
    }
    /**
     * Always false, because there is no further data to fetch.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
