/*
 * Turns a Reward into the flat, ordered row list that a multi-type reward list shows.
 * buildRewardModels is the entry point, and the private factories each wrap one value in a
 * RewardModel tagged with its type. Rows come out as a ranking title, then either the rank rows or
 * one no-rank placeholder, then a prize title and its prize rows.
 */
package com.eltalix.yanxishe.modules.course.reward.helper;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.reward.entity.Reward;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardInfo;
import com.eltalix.yanxishe.modules.course.reward.entity.Rank;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardPrize;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardRank;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardTitle;
import com.eltalix.yanxishe.modules.course.reward.model.RewardModel;

import java.util.ArrayList;
import java.util.List;

public class RewardHelper {


    private static RewardModel createNoRankModel() {
        RewardModel model = new RewardModel();
        model.setType(RewardModel.TYPE_NO_RANK);
        return model;
    }

    private static RewardModel createPrizeModel(RewardPrize prize) {
        RewardModel model = new RewardModel();
        model.setType(RewardModel.TYPE_PRIZE);
        model.setRewardPrize(prize);
        return model;
    }

    private static RewardModel createRankModel(Rank payer) {
        RewardModel model = new RewardModel();
        model.setType(RewardModel.TYPE_RANK);
        model.setRewardPayer(payer);
        return model;
    }

    /**
     * The refresh, top and bottom flags are copied as given; the user's rank is copied only when
     * the reward has rank data, otherwise RewardTitle keeps its starting value.
     */
    private static RewardModel createTitleModel(boolean refresh, boolean top, boolean bottom, String
            title, Reward reward) {
        RewardModel model = new RewardModel();
        model.setType(RewardModel.TYPE_TITLE);
        RewardTitle rewardTitle = new RewardTitle();
        rewardTitle.setShowRefresh(refresh);
        rewardTitle.setShowTop(top);
        rewardTitle.setShowBottom(bottom);
        if (reward != null && reward.getReward_rank() != null) {
            rewardTitle.setMyRank(reward.getReward_rank().getMy_rank());
        }
        rewardTitle.setTitle(title);
        model.setRewardTitle(rewardTitle);
        return model;
    }

    /**
     * A null reward gives an empty list. Example: two ranks and three prizes give 1 + 2 + 1 + 3 =
     * 7 rows; no rank data and no reward settings give a title, a placeholder and a prize title, 3
     * rows.
     */
    public static List<RewardModel> buildRewardModels(Reward reward) {
        List<RewardModel> list = new ArrayList<>();
        if (reward != null) {
            list.add(createTitleModel(true, false, false, ResUtils.getString2
                    (R.string.reward_list_title), reward));

            RewardRank rewardRank = reward.getReward_rank();
            if (rewardRank != null) {
                List<Rank> rankList = rewardRank.getRank_list();

                // A null or empty rank list adds the placeholder instead, so the ranking title is
                // never left with nothing under it.
                if (rankList != null && rankList.size() > 0) {
                    for (Rank payer : rankList) {
                        list.add(createRankModel(payer));
                    }
                } else {
                    list.add(createNoRankModel());
                }
            } else {
                list.add(createNoRankModel());
            }

            // Added even when no prizes follow; unlike the first title it hides the refresh
            // control and shows its top and bottom views.
            list.add(createTitleModel(false, true, true, ResUtils.getString2(R.string.reward_prize_title),
                    reward));
            RewardInfo info = reward.getReward_object();
            if (info != null) {
                List<RewardPrize> prizeList = info.getPrize_list();
                if (prizeList != null && prizeList.size() > 0) {

                    for (RewardPrize prize : prizeList) {
                        list.add(createPrizeModel(prize));
                    }
                }
            }
        }

        return list;
    }
}
