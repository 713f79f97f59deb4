/*
 * Mutable model of one seat occupant in a live room. The public fields hold server data, and the
 * package fields hold local view state: score, team, speaking, video, selection and the speaking
 * activity id. resetPlayerNetData copies the server fields from a fresh record, and
 * resetPlayerLocalData copies part of the local state, so a refreshed object can keep what the
 * screen shows. Derived checks turn the int flags into booleans.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Player implements Serializable {
    /*座位 -1 ，主讲人，其他 seatNo*/
    public int seat_no;
    public int seat_state;
    public String user_id;
    public String user_name;
    public String user_image;
    public String user_title_url;
    public float scale;
    public float height_scale;
    /*房主*/
    public int is_host;
    /*在不在线*/
    public int is_online;
    /*能够说话: state == 2 || state == 3*/
    public int state;
    public String gift_total;
    public String gift_icon;
    public String gift_unit;
    //自己扩充的
    int score;
    /*队伍*/
    int fromTeamIndex;
    /*是否正在说话*/
    boolean isSpeaking;
    boolean isVideoLiving;
    /*是否被选中*/
    boolean isSelected;
    boolean isOnline;
    boolean isRoomHost;
    /*是否为团队长*/
    public int is_captain;
    /*是否为主持人*/
    public int is_presenter;

    /*演讲中的活动ID*/
    int speakingActId;

    {
        // Each constructed Player starts with a score of 50 until setScore or resetPlayerLocalData
        // changes it.
        score = 50;
    }

    /**
     * This overloads equals rather than overriding equals(Object), so collections and hashCode do
     * not use it. It matches on user_id alone, and two null ids count as equal.
     */
    public boolean equals(Player obj) {
        return obj != null && TextUtils.equals(obj.getUser_id(), user_id);
    }

    public int getFromTeamIndex() {
        return fromTeamIndex;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public String getGift_total() {
        return gift_total;
    }

    public String getGift_unit() {
        return gift_unit == null ? "" : gift_unit;
    }

    public float getHeight_scale() {
        return height_scale;
    }

    public int getIs_host() {
        return is_host;
    }

    public int getIs_online() {
        return is_online;
    }

    public String getPositionName() {
        // A captain is labelled 队长. Everyone else is labelled 房主, whether or not they host.
        return is_captain == 1 ? "队长" : "房主";
    }

    public float getScale() {
        return scale;
    }

    public int getScore() {
        return score;
    }

    /**
     * A presenter always reports seat -1, whatever seat_no holds.
     */
    public int getSeat_no() {
        /*是主讲人 座位 -1 */
        if (isPresenter()){
            return -1;
        }
        return seat_no;
    }

    public int getSeat_state() {
        return seat_state;
    }

    public int getSpeakingActId() {
        return speakingActId;
    }

    public int getState() {
        return state;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    public boolean isOnline() {
        return is_online == 1;
    }

    public boolean isPresenter() {
        return is_presenter == 1;
    }

    public boolean isRoomHost() {
        // A captain counts as a room host too. setRoomHost chooses which of the two flags it
        // writes.
        return is_host == 1 || is_captain == 1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSpeakable() {
        // Only states 2 and 3 allow speaking; any other value, 0 included, does not.
        return 2 == getState() || 3 == getState();
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public boolean isVideoLiving() {
        return isVideoLiving;
    }

    /**
     * Copies the online, host, selected, score and speaking fields. Video state, team index and
     * speaking activity id are not copied. isOnline() and isRoomHost() read the int fields, so
     * copying their boolean twins does not change what those methods return.
     */
    public void resetPlayerLocalData(Player obj) {
        this.isOnline = obj.isOnline;
        this.isRoomHost = obj.isRoomHost;
        this.isSelected = obj.isSelected;
        this.score = obj.score;
        this.isSpeaking = obj.isSpeaking;
    }

    /**
     * Overwrites every server field, user_id included, and leaves all local view state as it was.
     */
    public void resetPlayerNetData(Player data) {
        this.seat_no = data.seat_no;
        this.seat_state = data.seat_state;
        this.user_id = data.user_id;
        this.user_name = data.user_name;
        this.user_image = data.user_image;
        this.user_title_url = data.user_title_url;
        this.scale = data.scale;
        this.height_scale = data.height_scale;
        this.is_host = data.is_host;
        this.is_online = data.is_online;
        this.state = data.state;
        this.gift_total = data.gift_total;
        this.gift_icon = data.gift_icon;
        this.gift_unit = data.gift_unit;
        this.is_captain = data.is_captain;
        this.is_presenter = data.is_presenter;

    }

    public void resetSeatState(int seatState) {
        this.seat_state = seatState;
    }

    public void setFromTeamIndex(int fromTeamIndex) {
        this.fromTeamIndex = fromTeamIndex;
    }

    public void setGift_icon(String gift_icon) {
        this.gift_icon = gift_icon;
    }

    public void setGift_total(String gift_total) {
        this.gift_total = gift_total;
    }

    public void setGift_unit(String gift_unit) {
        this.gift_unit = gift_unit;
    }

    public void setHeight_scale(float height_scale) {
        this.height_scale = height_scale;
    }

    public void setIs_host(int is_host) {
        this.is_host = is_host;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    /**
     * Writes the int flag that isOnline reads; the boolean field of the same name is untouched.
     */
    public void setOnline(boolean online) {
        this.is_online = online ? 1 : 0;
    }

    /**
     * Writes one flag only. For example, setRoomHost(true, false) clears is_captain, but if
     * is_host is 1, isRoomHost still returns true.
     */
    public void setRoomHost(boolean captainRole, boolean roomHost) {
        if (captainRole) {
            this.is_captain = roomHost ? 1 : 0;
        }
        else {
            this.is_host = roomHost ? 1 : 0;
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSeat_no(int seat_no) {
        this.seat_no = seat_no;
    }

    public void setSeat_state(int seat_state) {
        this.seat_state = seat_state;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }

    public void setSpeakingActId(int speakingActId) {
        this.speakingActId = speakingActId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }

    public void setVideoLiving(boolean videoLiving) {
        isVideoLiving = videoLiving;
    }

}
