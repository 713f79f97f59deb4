/*
 * Carries the event that ends one team's hand-raising stage, identified by its team id, with a log
 * label for it.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.process;

public class TeamRobSpeakEndEventMessage extends BaseProcessEventMessage {

    int team_id;

    @Override
    protected String getBizLogInfo() {
        return "本队伍举手阶段结束";
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }
}
