/*
 * Room-host status message carrying a team id, which the captain subclass also reads for its log
 * label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class BeRoomHostEventMessage extends BaseStatusEventMessage {

    /**
     * Has no setter here and defaults to 0.
     */
    int team_id;

    public int getTeam_id() {
        return team_id;
    }

    @Override
    protected String getBizLogInfo() {
        return "成为房主";
    }
}
