/*
 * Pairs a team_state code with a TeamObj, and SytafenCardData holds one of these as its team
 * payload.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net;

import java.io.Serializable;

public class MyTeam implements Serializable {

    /**
     * The four constants are the known team_state values; a team_state that is never set stays 0
     * and matches none of them.
     */
    public static final int TEAM_STATE_HAD_TEAM            = 1;
    public static final int TEAM_STATE_RECOMMENT_TEAM      = 2;
    public static final int TEAM_STATE_RECOMMENT_MEMBER    = 3;
    public static final int TEAM_STATE_JOIN_TEAM           = 4;

    private int team_state;
    private TeamObj team_obj;

    public TeamObj getTeam_obj() {
        return team_obj;
    }

    public int getTeam_state() {
        return team_state;
    }

    public void setTeam_obj(TeamObj team_obj) {
        this.team_obj = team_obj;
    }

    public void setTeam_state(int team_state) {
        this.team_state = team_state;
    }

}
