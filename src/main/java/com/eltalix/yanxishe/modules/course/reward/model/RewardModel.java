/*
 * One row of the reward list: a type code plus the single value that the row shows. RewardHelper
 * creates these rows, setting one type and its matching value, and getData returns that value for
 * a requested type code. Title, rank and prize rows carry data, while the no-rank row carries
 * none.
 */
package com.eltalix.yanxishe.modules.course.reward.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.entity.RewardTeacher;
import com.eltalix.yanxishe.modules.course.reward.entity.Rank;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardPrize;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardTitle;

public class RewardModel extends AbsBaseMultiItemModel {

    /**
     * Each code must stay distinct, since getData switches on them and RewardHelper tags every row
     * with one.
     */
    public static final int TYPE_TITLE   = 1;
    public static final int TYPE_RANK    = 2;
    public static final int TYPE_PRIZE   = 3;
    public static final int TYPE_NO_RANK = 4;


    private RewardTitle mRewardTitle;

    private Rank mRewardPayer;

    private RewardPrize mRewardPrize;

    /**
     * The older list's rows (VideoRewardFragment, older codes 7 and 3): the teacher and the user's
     * own rank; RewardAdapter's older form binds them.
     */
    private RewardTeacher mRewardTeacher;

    private int mMyRank;


    /**
     * Returns the field for the requested type, whichever type this row was built with;
     * TYPE_NO_RANK and any unknown code give null.
     */
    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type) {
            case TYPE_TITLE:
                return getRewardTitle();

            case TYPE_RANK:
                return getRewardPayer();

            case TYPE_PRIZE:
                return getRewardPrize();
            default:
                return null;
        }
    }

    public Rank getRewardPayer() {
        return mRewardPayer;
    }

    public RewardPrize getRewardPrize() {
        return mRewardPrize;
    }

    public RewardTitle getRewardTitle() {
        return mRewardTitle;
    }

    public void setRewardPayer(Rank rewardPayer) {
        mRewardPayer = rewardPayer;
    }

    public void setRewardPrize(RewardPrize rewardPrize) {
        mRewardPrize = rewardPrize;
    }

    public void setRewardTitle(RewardTitle rewardTitle) {
        mRewardTitle = rewardTitle;
    }

    public RewardTeacher getRewardTeacher() {
        return mRewardTeacher;
    }

    public void setRewardTeacher(RewardTeacher rewardTeacher) {
        mRewardTeacher = rewardTeacher;
    }

    public int getMyRank() {
        return mMyRank;
    }

    public void setMyRank(int myRank) {
        mMyRank = myRank;
    }
}
