/*
 * Response of a reward eligibility check, carrying whether the user may reward, the bidding status
 * as a string and membership as an int. It only stores these values through getters and setters,
 * and hasMoreData returns false unconditionally.
 */
package com.eltalix.yanxishe.modules.course.reward.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class RewardCheckResult extends BaseNetData {
    /**
     * 是否有资格打赏
     */
    private String above_starting_price;

    /**
     * 拍卖状态
     */
    private String bidding_status;

    /**
     * 是否具有会员身份
     */
    private int is_member;

    public String getAbove_starting_price() {
        return above_starting_price;
    }

    public void setAbove_starting_price(String above_starting_price) {
        this.above_starting_price = above_starting_price;
    }

    public String getBidding_status() {
        return bidding_status;
    }

    public void setBidding_status(String bidding_status) {
        this.bidding_status = bidding_status;
    }

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
