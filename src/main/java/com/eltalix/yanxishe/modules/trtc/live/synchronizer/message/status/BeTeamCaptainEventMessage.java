/*
 * Captain status message that reuses the inherited team_id in its label, e.g. team 3 gives 成为:3
 * 队长.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class BeTeamCaptainEventMessage extends BeRoomHostEventMessage {
    @Override
    protected String getBizLogInfo() {
        return "成为:" + team_id + " 队长";
    }
}
