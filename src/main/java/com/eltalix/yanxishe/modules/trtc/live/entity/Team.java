/*
 * Models one team in the room: its ids and names, its player list, the flipped user ids,
 * readiness, the rush-answer speaking state, and vote texts and count. Flags arrive as ints and
 * are exposed as booleans that are true only for 1. The boolean setters write back 1 or 0.
 */
package com.eltalix.yanxishe.modules.trtc.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * game_room_team_list:{“team_id”:”队伍id“,”ppt_id“:”队伍PPTid“team_name:”team-5“,”team_nick“:”三号队“}
 * team_players:["",""],
 * vote_num:"票数",
 * vote_text:"得票",
 * "voted_text": "已得票","vote_text": "得票",
 */
public class Team implements Serializable {

    int team_id;
    int ppt_id;
    /**
     * 0-不翻转;1-翻转
     */
    int flip_type;
    String team_name;
    String team_nick;
    /**
     * These are the lists RoomStateSnapShotData walks for team lookups and for tagging players in
     * getPlayers(true).
     */
    List<Player> players;

    /**
     * Flipped user ids, kept apart from flip_type. No method here links the two.
     */
    List<String> flip_uids;

    /**
     * Stored as 1 or 0. Any value other than 1 from the response reads as not ready.
     */
    int is_ready;

    /**
     * Read by isRshdSpeakOver and by RoomStateSnapShotData.isTeamRobSpeakOver. setSpeakOver writes
     * 1 or 0.
     */
    int is_rshd_speak_over;

    String voted_text;
    String vote_text;
    int vote_num;


    public int getFlip_type() {
        return flip_type;
    }

    public void setFlip_type(int flip_type) {
        this.flip_type = flip_type;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_nick() {
        return team_nick;
    }

    public void setTeam_nick(String team_nick) {
        this.team_nick = team_nick;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    public List<String> getFlip_uids() {
        return flip_uids;
    }

    public void setFlip_uids(List<String> flip_uids) {
        this.flip_uids = flip_uids;
    }

    public boolean isReady() {
        return is_ready ==1;
    }

    public void setReady(boolean ready)  {
        this.is_ready = ready?1:0;
    }

    public boolean isRshdSpeakOver() {
        return is_rshd_speak_over == 1;
    }

    public void setSpeakOver(boolean speakOver) {
        this.is_rshd_speak_over = speakOver?1:0;
    }

    public int getPpt_id() {
        return ppt_id;
    }

    public void setPpt_id(int ppt_id) {
        this.ppt_id = ppt_id;
    }

    public String getVoted_text() {
        return voted_text;
    }

    public void setVoted_text(String voted_text) {
        this.voted_text = voted_text;
    }

    public String getVote_text() {
        return vote_text;
    }

    public void setVote_text(String vote_text) {
        this.vote_text = vote_text;
    }

    public int getVote_num() {
        return vote_num;
    }

    public void setVote_num(int vote_num) {
        this.vote_num = vote_num;
    }

    /**
     * Returns a fixed run of spaces followed by one newline, independent of the team's data.
     */
    public String getTwoLineBlankSpace() {
        return "                                             \n";
    }
}
