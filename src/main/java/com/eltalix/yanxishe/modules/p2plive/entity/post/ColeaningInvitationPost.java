package com.eltalix.yanxishe.modules.p2plive.entity.post;

/**
 * Invites a study team to a live.
 */
public class ColeaningInvitationPost {

    private String live_id;

    private long team_id;

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setTeam_id(long team_id) {
        this.team_id = team_id;
    }
}
