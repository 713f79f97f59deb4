/*
 * Request body for a vote, naming the activity, the team and the room. Each setter takes an int
 * and stores its decimal string, and any field whose setter is never called stays null.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

/**
 * 投票请求
 *
 */

public class VoteRequest implements Serializable {
    /**
     * 活动id
     */
    String act_id;
    /**
     * 队伍id
     */
    String team_id;

    /**
     * 房间id
     */
    String room_id;

    public void setAct_id(int actId) {
        act_id = String.valueOf(actId);
    }

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }

    public void setTeam_id(int teamId) {
        team_id = String.valueOf(teamId);
    }
}
