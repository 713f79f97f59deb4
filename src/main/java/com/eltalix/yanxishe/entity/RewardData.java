/*
 * Groups a Reward object, a RewardRank and an assist wording string, with accessors and a
 * toString.
 */
package com.eltalix.yanxishe.entity;

public class RewardData {
    /**
     * Null until set; toString prints it through Reward's own toString.
     */
    private Reward reward_object;
    /**
     * RewardRank is Serializable, but this class does not implement Serializable, so writing a
     * RewardData with ObjectOutputStream throws NotSerializableException.
     */
    private RewardRank reward_rank;
    private String assist_wording;

    public Reward getReward_object() {
        return reward_object;
    }

    public void setReward_object(Reward reward_object) {
        this.reward_object = reward_object;
    }

    public RewardRank getReward_rank() {
        return reward_rank;
    }

    public void setReward_rank(RewardRank reward_rank) {
        this.reward_rank = reward_rank;
    }

    public String getAssist_wording() {
        return assist_wording;
    }

    public void setAssist_wording(String assist_wording) {
        this.assist_wording = assist_wording;
    }

    @Override
    public String toString() {
        return "RewardData{" +
                "reward_object=" + reward_object +
                ", reward_rank=" + reward_rank +
                ", assist_wording='" + assist_wording + '\'' +
                '}';
    }
}
