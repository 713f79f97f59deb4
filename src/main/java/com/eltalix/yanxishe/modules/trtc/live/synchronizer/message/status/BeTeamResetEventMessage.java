/*
 * Status message for resetting a team's ready state, carrying the team id through plain accessors
 * and a fixed log label.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

public class BeTeamResetEventMessage extends BaseStatusEventMessage {

    /**
     * Defaults to 0 until setTeam_id writes it.
     */
    int team_id;

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    @Override
    protected String getBizLogInfo() {
        return "队伍准备状态重置";
    }
}
