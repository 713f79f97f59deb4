/*
 * Serializable record of one audience member in a live room: avatar, name, role, scale, title
 * image, and invitation and presence state. The boolean getters are derived from the int fields,
 * so the server values stay the single source of truth.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;

public class AudienceContMode implements Serializable {
    String head_img;
    int in_invite;
    int in_room;
    String name;
    int role;
    float scale;
    String user_id;
    String user_title_url;
    boolean isInviting;
    boolean isOnline;
    boolean isLiveEnable;
    int inviteState;

    public String getHead_img() {
        return head_img;
    }

    public int getIn_invite() {
        return in_invite;
    }

    public int getIn_room() {
        return in_room;
    }

    public int getInviteState() {
        return inviteState;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public float getScale() {
        return scale;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_title_url() {
        return user_title_url;
    }

    /**
     * True only when in_invite is exactly 1; a value such as 2 gives false.
     */
    public boolean isInviting() {
        return in_invite == 1;
    }

    /**
     * Any nonzero role, negative values included, counts as able to go live; only 0 gives false.
     */
    public boolean isLiveEnable() {
        return role != 0;
    }

    /**
     * True only when in_room is exactly 1.
     */
    public boolean isOnline() {
        return in_room == 1;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setIn_invite(int in_invite) {
        this.in_invite = in_invite;
    }

    public void setIn_room(int in_room) {
        this.in_room = in_room;
    }

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
    }

    /**
     * Writes the int field that isInviting reads. inviteState is a separate value and is left
     * unchanged.
     */
    public void setInviting(boolean inviting) {
        this.in_invite = inviting ? 1 : 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_title_url(String user_title_url) {
        this.user_title_url = user_title_url;
    }
}
