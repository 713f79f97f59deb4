/*
 * Callbacks for room state changes and for logging received and handled process items.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer;

import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessItem;

public interface ITRTCRoomIMListener {
    void onUpdateRoomState(int state);
    void onShowRecMsgLog(ProcessItem processItem);
    void onShowHandleLog(ProcessItem processItem);
}
