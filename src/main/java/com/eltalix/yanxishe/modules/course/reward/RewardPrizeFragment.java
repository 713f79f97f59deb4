/*
 * Shows a course's reward prizes as a vertical list: the list given to the constructor is handed
 * in bindData to a RewardPrizeAdapter on a RecyclerView, whose LinearLayoutManager is created
 * earlier in initData.
 */
package com.eltalix.yanxishe.modules.course.reward;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.modules.course.reward.adapter.RewardPrizeAdapter;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardPrize;

import java.util.List;

/**
 * 打赏奖品页面
 */
@SuppressLint("ValidFragment")
public class RewardPrizeFragment extends AbsBaseFragment {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private RewardPrizeAdapter mAdapter;

    private List<RewardPrize> list;

    /**
     * Android uses this constructor when it recreates the fragment, which leaves list null for the
     * adapter.
     */
    public RewardPrizeFragment() {
    }

    /**
     * Keeps the caller's list reference, which later goes to the adapter.
     */
    public RewardPrizeFragment(List<RewardPrize> list) {
        this.list = list;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, Bundle bundle) {
        // Inflated without a parent, so the root view is not attached here.
        return layoutInflater.inflate(R.layout.fragment_reward_prize, null, false);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_reward_prize_list);
    }

    @Override
    protected void initData() {
        // Created here and used in bindData, so initData must run before bindData.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new RewardPrizeAdapter(list, mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener() {

    }
}
