package com.eltalix.yanxishe.modules.course.reward.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.reward.model.RewardModel;
import com.eltalix.yanxishe.modules.course.reward.viewholder.RewardNoRankHolder;
import com.eltalix.yanxishe.modules.course.reward.viewholder.RewardPrizeHolder;
import com.eltalix.yanxishe.modules.course.reward.viewholder.RewardRankHolder;
import com.eltalix.yanxishe.modules.course.reward.viewholder.RewardTitleHolder;

/**
 * Describe: Reward Adapter
 *
 */
public class RewardAdapter extends AbsBaseMultiAdapter<RewardModel> {

    public RewardAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
    }

    /**
     * Type ids must match the cases in createCustomViewHolder: 1 title, 2 rank, 3 prize, 4 no rank.
     */
    @Override
    protected void registerItemTypes() {
        // 1: title, 4: no rank, 2: rank, 3: prize
        addItemType(1, R.layout.item_reward_title);
        addItemType(4, R.layout.item_reward_no_rank);
        addItemType(2, R.layout.item_reward_rank);
        addItemType(3, R.layout.item_reward_prize);
    }

    @Override
    protected BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType, IBaseMultiCallBack callBack) {
        // Only the title holder gets the callback; the other holders get null.
        switch (viewType) {
            case 1:
                return new RewardTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_title, null, false), callBack);
            case 2:
                return new RewardRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_rank, null, false), null);
            case 3:
                return new RewardPrizeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_prize, null, false), null);
            case 4:
                return new RewardNoRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_no_rank, null, false), null);
            // An unknown view type falls through and returns null, so every type used in the data
            // must be registered above.
            default:
                break;
        }
        return null;
    }
}
