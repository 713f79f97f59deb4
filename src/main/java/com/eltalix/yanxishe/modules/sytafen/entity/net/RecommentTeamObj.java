/*
 * Holds the team variant of a recommendation: two notice texts, an operation text, a jump URL and
 * a list of TeamObj entries. RecommendTeamNetData reads notice_text_1, op_text and jump_url from
 * it when recomment_type is 1.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net;

import java.io.Serializable;
import java.util.List;

public class RecommentTeamObj implements Serializable {

    private String notice_text_1;
    private String notice_text_2;
    private String op_text;
    private String jump_url;

    /**
     * Each entry is a full TeamObj, so its hasWeixin check and StudyObj formatting helpers apply
     * to every listed team.
     */
    private List<TeamObj> team_list;

    public String getJump_url() {
        return jump_url;
    }

    public String getNotice_text_1() {
        return notice_text_1;
    }

    public String getNotice_text_2() {
        return notice_text_2;
    }

    public String getOp_text() {
        return op_text;
    }

    public List<TeamObj> getTeam_list() {
        return team_list;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setNotice_text_1(String notice_text_1) {
        this.notice_text_1 = notice_text_1;
    }

    public void setNotice_text_2(String notice_text_2) {
        this.notice_text_2 = notice_text_2;
    }

    public void setOp_text(String op_text) {
        this.op_text = op_text;
    }

    public void setTeam_list(List<TeamObj> team_list) {
        this.team_list = team_list;
    }

}
