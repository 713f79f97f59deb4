package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.listener

/**
 * Both ids may be null, so implementations must handle either one missing.
 */
interface DiscussMainRoomListener {
    /**
     * 加入讨论室
     *
     * @param roomId 房间id
     * @param discussId 讨论室id
     */
    fun onJoinGroupDiscussRoom(roomId: String?, discussId: String?)
}
