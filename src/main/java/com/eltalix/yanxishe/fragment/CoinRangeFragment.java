/*
 * Asks for the coin ranking of the current user's id once the view is bound, and shows the reply
 * in a RecyclerView. Each successful reply replaces the rows, and failed replies leave them
 * unchanged. Unlike CoinDetailFragment, the request is sent without checking that the user id is
 * non-empty.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.CoinRangeAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CoinRange;
import com.eltalix.yanxishe.entity.content.CoinRangeContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CoinRangeFragment extends AbsBaseFragment{

    public static final int COIN_RANGE = 1;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The adapter shares this list, so it is changed in place.
     */
    private List<CoinRange> list;
    private CoinRangeAdapter mAdapter;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coin_range,null);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_coin_range);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Uses the layout manager made in initData, so initData must run before this.
        mRequestFactory.getCoinRange(this,new String[]{mSp.getUserid(mContext)},COIN_RANGE);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        CoinRangeContent mCoinRangeContent;
        switch(actionId){

            case COIN_RANGE:
                mCoinRangeContent = mGsonUtils.handleResult(response,CoinRangeContent.class);

                // getData() is the ranking list itself. If it is null, the previous rows stay.
                if(mCoinRangeContent != null && mCoinRangeContent.getData()!=null){

                    if(list == null){
                        list = new ArrayList<CoinRange>();
                    }
                    // Clearing first means each reply replaces the rows instead of adding to them.
                    list.clear();
                    list.addAll(mCoinRangeContent.getData());

                    // The adapter is created only on the first reply and reused after that.
                    if(mAdapter == null){
                        mAdapter = new CoinRangeAdapter(list,mContext);
                        mRecyclerView.setAdapter(mAdapter);
                    }

                    mAdapter.notifyDataSetChanged();

                }

                break;

        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        // No action id is handled here, so errors only reach the base class.
        switch(actionId){

        }
    }
}
