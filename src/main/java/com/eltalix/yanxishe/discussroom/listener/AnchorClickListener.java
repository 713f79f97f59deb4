/*
 * Callback through which a view reports a tapped room anchor item.
 */
package com.eltalix.yanxishe.discussroom.listener;

import com.eltalix.yanxishe.discussroom.entity.RoomAnchor;

public interface AnchorClickListener {
    /**
     * 处理讲师点击
     */
    void onAnchorClick(RoomAnchor item);
}
