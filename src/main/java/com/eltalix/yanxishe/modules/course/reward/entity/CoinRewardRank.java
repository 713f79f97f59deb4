/*
 * Plain data holder for one speaker's reward summary: a reward count, the speaker, a list of Rank
 * entries and a rank id. Each field is exposed through a getter and setter with no checks.
 */
package com.eltalix.yanxishe.modules.course.reward.entity;

import com.eltalix.yanxishe.modules.course.entity.Speaker;

import java.util.List;

public class CoinRewardRank {

    private int reward_count;
    /**
     * CoinRewardDialog reads the head image and name from this, so it must be set before that
     * dialog is built.
     */
    private Speaker speaker_info;
    private List<Rank> rank_list;
    private int rankId;

    public List<Rank> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<Rank> rank_list) {
        this.rank_list = rank_list;
    }

    public int getReward_count() {
        return reward_count;
    }

    public void setReward_count(int reward_count) {
        this.reward_count = reward_count;
    }

    public Speaker getSpeaker_info() {
        return speaker_info;
    }

    public void setSpeaker_info(Speaker speaker_info) {
        this.speaker_info = speaker_info;
    }

    public int getRankId() {
        return rankId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }
}
