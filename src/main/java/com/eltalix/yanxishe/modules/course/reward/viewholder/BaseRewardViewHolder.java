/*
 * Base holder for reward rows that caches its item view's context and the RewardEvent callback for
 * subclasses; the constructor and the callback field are package-private, so only same-package
 * holders use them.
 */
package com.eltalix.yanxishe.modules.course.reward.viewholder;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;

public class BaseRewardViewHolder extends BaseViewHolder {

    protected Context         mContext;
    RewardEvent mRewardEvent;

    BaseRewardViewHolder(View view, RewardEvent rewardEvent) {
        super(view);
        mContext = itemView.getContext();
        mRewardEvent = rewardEvent;
    }
}
