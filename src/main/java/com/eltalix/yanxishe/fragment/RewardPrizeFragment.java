/*
 * Shows a vertical list of RewardPrize items. The list arrives through the constructor and is
 * handed to a RewardPrizeAdapter when bindData runs.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.RewardPrizeAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.RewardPrize;

import java.util.List;

@SuppressLint("ValidFragment")
public class RewardPrizeFragment extends AbsBaseFragment{

    private RecyclerView mRecyclerView ;
    private LinearLayoutManager mLinearLayoutManager ;
    private RewardPrizeAdapter mAdapter ;
    /**
     * Only the one-argument constructor sets this; otherwise the adapter is built with null.
     */
    private List<RewardPrize> list ;

    public RewardPrizeFragment(){
        super();
    }

    public RewardPrizeFragment(List<RewardPrize> list){
        super();
        this.list = list ;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reward_prize, null ,false);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_reward_prize_list);
    }

    @Override
    protected void initData() {
        // The default LinearLayoutManager orientation is vertical.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // A new adapter is created and attached on every bindData call.
        mAdapter = new RewardPrizeAdapter(list,mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener() {

    }
}
