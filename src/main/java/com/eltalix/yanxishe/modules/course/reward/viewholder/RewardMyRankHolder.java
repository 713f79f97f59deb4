/*
 * Holder that shows the user's own rank as text, bound with an Integer through IBaseViewHolder.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.view.View;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;

public class RewardMyRankHolder extends BaseRewardViewHolder implements IBaseViewHolder<Integer> {

    public RewardMyRankHolder(View view, RewardEvent rewardEvent) {
        super(view, rewardEvent);
    }

    public void initView() {

    }

    @Override
    public void setData(Integer myRank) {
        // Zero shows the none string, and any other value, negatives included, shows with the
        // suffix, so 5 becomes "5名". A null argument fails on unboxing.
        if (myRank != 0) {
            setText(R.id.text_item_reward_my_rank, String.format("%s名", String.valueOf(myRank)));
        } else {
            setText(R.id.text_item_reward_my_rank, ResUtils.getString2(R.string.reward_none));
        }
    }
}
