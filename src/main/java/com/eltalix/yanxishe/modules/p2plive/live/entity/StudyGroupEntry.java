/*
 * Describes the current user's study group. It holds a team id, where 0 means no team, and a
 * button image URL. hasJoinTeam derives membership from the team id alone, and toString prints
 * both fields.
 */
package com.eltalix.yanxishe.modules.p2plive.live.entity;

import java.io.Serializable;

public class StudyGroupEntry implements Serializable {
    /**
     * 有团队为团队ID，无团队为0
     */
    private int team_id = 0;

    /**
     * 图标地址
     */
    String btn_img_url;

    public String getBtn_img_url() {
        return btn_img_url;
    }

    public int getTeam_id() {
        return team_id;
    }

    /**
     * True for any non-zero team id, including negative values; 0 means no team.
     */
    public boolean hasJoinTeam() {
        return 0 != team_id;
    }

    @Override
    public String toString() {
        return "StudyGroupEntry{" +
                "team_id=" + team_id +
                ", btn_img_url='" + btn_img_url + '\'' +
                '}';
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public void setBtn_img_url(String btn_img_url) {
        this.btn_img_url = btn_img_url;
    }
}
