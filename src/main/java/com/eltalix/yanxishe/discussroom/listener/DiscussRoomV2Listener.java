/*
 * Joins the call-room and room-operation callbacks, and adds per-user video-state notices and
 * access to a Context.
 */
package com.eltalix.yanxishe.discussroom.listener;

import android.content.Context;

public interface DiscussRoomV2Listener extends DiscussRoomV2TRTCRoomListener, DiscussRoomV2OperateListener {


    void notifyItemVideoSwitchStageChanged(String userId);

    /**
     * 用户视频显示状态变更
     *
     */
    void notifyUserVideoVisibilityStageChanged(String userId);


    Context getActivityContext();
}
