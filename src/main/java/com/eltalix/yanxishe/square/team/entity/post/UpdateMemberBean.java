/*
 * Request body for changing a team membership, sent by BaseStudyTeamView.quitTeam through
 * updateMember. The outer object holds the operation and source codes, and the nested
 * TeamMemberObjBean names which user in which team the operation applies to. The caller must set
 * the nested object, or the request goes out without a member.
 */
package com.eltalix.yanxishe.square.team.entity.post;

import java.io.Serializable;

public class UpdateMemberBean implements Serializable {
    /**
     * quitTeam sets this to 0, and the shown code uses no other value.
     */
    private int op_type;
    /**
     * quitTeam sets this to 2, the same source code that enterTeam uses for joining.
     */
    private int source_type;
    private TeamMemberObjBean team_member_obj;
    public int getOp_type() {
        return this.op_type;
    }
    public int getSource_type() {
        return this.source_type;
    }
    public TeamMemberObjBean getTeam_member_obj() {
        return this.team_member_obj;
    }
    public void setOp_type(int op_type) {
        this.op_type = op_type;
    }
    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }
    public void setTeam_member_obj(TeamMemberObjBean team_member_obj) {
        this.team_member_obj = team_member_obj;
    }
    @Override
    public String toString() {
        return "UpdateMemberBean{" +
                ", op_type=" + op_type +
                ", source_type=" + source_type +
                ", team_member_obj=" + team_member_obj +
                '}';
    }
    /**
     * Identifies the member by user id plus team id. quitTeam fills the user id from the logged-in
     * account, so a user can only quit as themselves through that path.
     */
    public static class TeamMemberObjBean implements Serializable {
        private String user_id;
        private int team_id;
        public int getTeam_id() {
            return this.team_id;
        }
        public String getUser_id() {
            return this.user_id;
        }
        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
        @Override
        public String toString() {
            return "TeamMemberObjBean{" +
                    "user_id='" + user_id + '\'' +
                    ", team_id=" + team_id +
                    '}';
        }
    }
}
