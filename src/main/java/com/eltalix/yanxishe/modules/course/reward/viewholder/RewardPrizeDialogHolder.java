/*
 * Binds one RewardPrize into a reward view holder by writing its title and content into two text
 * views, looked up by id on each bind.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardPrize;
import com.eltalix.yanxishe.view.DataBinder;

public class RewardPrizeDialogHolder extends BaseRewardViewHolder implements DataBinder<RewardPrize> {
    public RewardPrizeDialogHolder(View itemView, RewardEvent listener) {
        super(itemView, listener);
    }

    /**
     * Nothing needs caching here, since setData addresses both text views by id.
     */
    @Override
    public void initView() {

    }

    @Override
    public void setData(RewardPrize data) {
        setText(R.id.text_item_reward_prize_dialog, data.getContent());
        setText(R.id.text_item_reward_prize_dialog_title, data.getTitle());
    }
}
