/*
 * Binds reward screen rows to view holders under one of two type schemes, fixed by the constructor
 * used. The callback-only constructor keeps the types registered in registerItemTypes and leaves
 * binding to the base class. The data constructor adds OLDER to every type, because the older
 * codes reuse the same numbers with other meanings. createCustomViewHolder builds the holder for
 * each view type, and convert casts it back by the item's code, so the two switches must stay in
 * step.
 */
package com.eltalix.yanxishe.modules.course.reward.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.reward.model.RewardModel;
import com.eltalix.yanxishe.modules.course.reward.viewholder.RewardMyRankHolder;
import com.eltalix.yanxishe.modules.course.reward.viewholder.RewardNoRankHolder;
import com.eltalix.yanxishe.modules.course.reward.viewholder.RewardPrizeHolder;
import com.eltalix.yanxishe.modules.course.reward.viewholder.RewardRankHolder;
import com.eltalix.yanxishe.modules.course.reward.viewholder.RewardTeacherHolder;
import com.eltalix.yanxishe.modules.course.reward.viewholder.RewardTitleHolder;

import java.util.List;

/**
 * Describe: Reward Adapter
 *
 */
public class RewardAdapter extends AbsBaseMultiAdapter<RewardModel> {

    /**
     * The older list (VideoRewardFragment) codes its rows 7 teacher, 1 title, 4 payer, 3 own rank,
     * 6 empty ranking, 5 prize; they get their own view types (OLDER + code) and are bound here.
     */
    private static final int OLDER = 100;

    /**
     * Set once in a constructor and never changed, so the type offset and the binding path stay
     * the same for the adapter's whole life.
     */
    private final boolean older;

    /**
     * Newer scheme: no data yet, and view types are the plain registered ids.
     */
    public RewardAdapter(IBaseMultiCallBack callBack) {
        super(callBack);
        older = false;
    }

    /**
     * Older scheme: the flag is assigned before setNewData, so the rows handed in are typed with
     * the offset from the start.
     */
    public RewardAdapter(List<RewardModel> data, IBaseMultiCallBack callBack) {
        super(callBack);
        older = true;
        setNewData(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Example: in the older scheme an item coded 4 (payer) gets view type 104 and a
        // RewardRankHolder, while in the newer scheme type 4 gets a RewardNoRankHolder.
        return older ? OLDER + super.getDefItemViewType(position) : super.getDefItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardModel item) {
        if (!older) {
            super.convert(helper, item);
            return;
        }
        // Each cast holds only because createCustomViewHolder returns that holder class for OLDER
        // plus the same code; a new code needs a case in both places.
        switch (item.getItemType()) {
            case 7:
                ((RewardTeacherHolder) helper).setData(item.getRewardTeacher());
                break;
            case 1:
                ((RewardTitleHolder) helper).setData(item.getRewardTitle());
                break;
            case 4:
                ((RewardRankHolder) helper).setData(item.getRewardPayer());
                break;
            case 3:
                ((RewardMyRankHolder) helper).setData(item.getMyRank());
                break;
            case 5:
                ((RewardPrizeHolder) helper).setData(item.getRewardPrize());
                break;
            default:
                // 6: the empty ranking row shows its layout as it is.
                break;
        }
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
        // Only the title holders receive the callback; every other holder gets null.
        switch (viewType) {
            case 1:
                return new RewardTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_title, null, false), callBack);
            case 2:
                return new RewardRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_rank, null, false), null);
            case 3:
                return new RewardPrizeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_prize, null, false), null);
            case 4:
            // The newer no-rank type and the older empty-ranking code share one holder and layout.
            case OLDER + 6:
                return new RewardNoRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_no_rank, null, false), null);
            case OLDER + 7:
                return new RewardTeacherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_teacher, null, false), null);
            case OLDER + 1:
                return new RewardTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_title, null, false), callBack);
            case OLDER + 4:
                return new RewardRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_rank, null, false), null);
            case OLDER + 3:
                return new RewardMyRankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_my_rank, null, false), null);
            case OLDER + 5:
                return new RewardPrizeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_prize, null, false), null);
            // Any view type not listed here falls through and the method returns null.
            default:
                break;
        }
        return null;
    }
}
