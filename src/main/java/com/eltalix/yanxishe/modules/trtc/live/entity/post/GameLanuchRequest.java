/*
 * Request body with a team id and a room id, each set from an int and stored as its decimal
 * string.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

/**
 * 游戏推送请求
 *
 */

public class GameLanuchRequest implements Serializable {

    String team_id;
    String room_id;

    public void setRoom_id(int roomId) {
        room_id = String.valueOf(roomId);
    }

    public void setTeam_id(int teamId) {
        team_id = String.valueOf(teamId);
    }
}
