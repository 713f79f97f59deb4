/*
 * Request body for joining a study team: it carries the team id, the id of the user who shared the
 * team and a source type, and BaseStudyTeamView.enterTeam fills it and passes it to applyToJoin.
 */
package com.eltalix.yanxishe.square.team.entity.post;

import java.io.Serializable;

public class ApplyToJoinBean implements Serializable {
    private int team_id;
    /**
     * Copied from the view's shareUserId, so it is null unless a subclass has set that field.
     */
    private String share_user_id;
    /**
     * enterTeam always sets this to 2.
     */
    private int source_type;
    public String getShare_user_id() {
        return this.share_user_id;
    }
    public int getSource_type() {
        return this.source_type;
    }
    public int getTeam_id() {
        return this.team_id;
    }
    public void setShare_user_id(String share_user_id) {
        this.share_user_id = share_user_id;
    }
    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }
    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }
    @Override
    public String toString() {
        return "ApplyToJoinBean{" +
                ", team_id='" + team_id + '\'' +
                ", share_user_id='" + share_user_id + '\'' +
                ", source_type=" + source_type +
                '}';
    }
}
