/*
 * Shows the show-all entry of the reward ranking; setData finds the text view and makes a tap on
 * it ask the RewardEvent to show every entry of the bound RewardRankHide item.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardRankHide;

/**
 * <p>
 * 显示全部排行
 * </p>
 */
public class RewardShowAllHolder extends BaseRewardViewHolder implements IBaseViewHolder<RewardRankHide> {
    private TextView mTextView;

    public RewardShowAllHolder(View itemView, RewardEvent rewardEvent) {
        super(itemView, rewardEvent);
    }

    @Override
    public void initView() {
        mTextView = (TextView) getView(R.id.text_item_reward_show_all);
    }

    @Override
    public void setData(RewardRankHide data) {
        initView();
        // A new listener is set on each bind and captures this call's data, so a reused holder
        // forwards the latest item; with no RewardEvent the tap is ignored.
        mTextView.setOnClickListener(v -> {
            if (mRewardEvent != null) {
                mRewardEvent.showAll(data);
            }
        });
    }
}
