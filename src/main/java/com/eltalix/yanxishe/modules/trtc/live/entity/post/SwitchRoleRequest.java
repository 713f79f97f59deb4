/*
 * Request body for changing a user's role or seat. Every field is a string: the ids and the seat
 * number are decimal strings, and both booleans become "1" or "0".
 */
package com.eltalix.yanxishe.modules.trtc.live.entity.post;

import java.io.Serializable;

/**
 * 权限变更请求：举手发言请求或top或主持人
 *
 */

public class SwitchRoleRequest implements Serializable {
    String room_id;
    String team_id;
    /**
     * 目标座位号
     */
    String seat_no;
    /**
     * true:main false:assistant
     */
    String type;
    /**
     * 0:非主持人 1：主持人
     */
    String is_presenter;

    public void setPresenter(boolean isPresenter) {
        is_presenter = isPresenter ? "1" : "0";
    }

    /**
     * Takes a long, unlike the other setters here, so an id beyond the int range keeps its full
     * value.
     */
    public void setRoom_id(long roomId) {
        room_id = String.valueOf(roomId);
    }

    public void setSeat_no(int seatNo) {
        seat_no = String.valueOf(seatNo);
    }

    public void setTeam_id(int teamId) {
        team_id = String.valueOf(teamId);
    }

    public void setType(boolean isType) {
        type = isType ? "1" : "0";
    }
}
