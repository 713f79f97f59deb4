package com.eltalix.yanxishe.modules.course.reward.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a bidding id and its rank list. Serialization needs every Rank in the list to be
 * serializable too.
 */
public class RewardRankHide implements Serializable{
    private int biddingId;
    private List<Rank> bidding_rank;

    public int getBiddingId() {
        return biddingId;
    }

    public void setBiddingId(int biddingId) {
        this.biddingId = biddingId;
    }

    public List<Rank> getBidding_rank() {
        return bidding_rank;
    }

    public void setBidding_rank(List<Rank> bidding_rank) {
        this.bidding_rank = bidding_rank;
    }
}
