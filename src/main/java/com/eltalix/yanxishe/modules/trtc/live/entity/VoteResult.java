package com.eltalix.yanxishe.modules.trtc.live.entity;

import com.eltalix.connect.bean.BaseNetData;

import java.util.List;

/**
 * The teams of a PK vote with their vote counts after the user's vote.
 */
public class VoteResult extends BaseNetData {

    private List<Team> teams;

    public List<Team> getTeams() {
        return teams;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
