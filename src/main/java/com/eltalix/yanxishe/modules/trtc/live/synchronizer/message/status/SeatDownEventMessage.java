/*
 * Status message for a user taking a seat. Its public fields hold seat, presence, gift and role
 * data, and creatPlayer turns them into a Player model. The user fields it copies come from the
 * inherited base rather than from this class.
 */
package com.eltalix.yanxishe.modules.trtc.live.synchronizer.message.status;

import com.eltalix.yanxishe.modules.trtc.live.entity.Player;

public class SeatDownEventMessage extends BaseStatusEventMessage {

    /**
     * Flags such as is_host, is_online, is_captain and is_presenter are ints rather than booleans,
     * and nothing here limits their values.
     */
    public int is_host;
    public int is_online;
    public int seat_no;
    public int seat_state;
    public int state;
    /**
     * Gift fields are strings and are copied into the Player unchanged.
     */
    public String gift_icon;
    public String gift_total;
    public String gift_unit;
    public int is_captain;
    public int is_presenter;

    public int team_id;


    /**
     * Builds a new Player on every call by copying the seat, user, scale, presence, state, gift
     * and role fields one by one.
     */
    public Player creatPlayer() {
        Player player = new Player();
        player.seat_no = this.seat_no;
        player.seat_state = this.seat_state;
        player.user_id = user_id;
        player.user_name = user_name;
        player.user_image = user_image;
        player.user_title_url = user_title_url;
        player.scale = scale;
        player.height_scale = height_scale;
        player.is_host = is_host;
        player.is_online = is_online;
        player.state = state;
        player.gift_icon = gift_icon;
        player.gift_total = gift_total;
        player.gift_unit = gift_unit;
        player.is_captain = is_captain;
        player.is_presenter = is_presenter;
        return player;
    }

    public int getIs_host() {
        return is_host;
    }

    public int getIs_online() {
        return is_online;
    }

    public int getSeat_no() {
        return seat_no;
    }

    public int getSeat_state() {
        return seat_state;
    }

    public int getState() {
        return state;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    @Override
    protected String getBizLogInfo() {
        // Example: is_host 1, seat_no 4, is_online 1 and state 0 yield 用户上座 is_host:1 seat_no:4
        // is_online:1 state:0.
        return "用户上座" +
                " is_host:" + is_host +
                " seat_no:" + seat_no +
                " is_online:" + is_online +
                " state:" + state;
    }
}
