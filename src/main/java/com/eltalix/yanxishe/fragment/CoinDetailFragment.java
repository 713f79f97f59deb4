/*
 * Asks for the current user's coin data, keyed by user id, as soon as the view is bound. The total
 * goes to an optional OnCoinGet listener, and the detail entries are listed in a RecyclerView.
 * Errors get no handling here beyond the base class.
 */
package com.eltalix.yanxishe.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.CoinDetailAdapter;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.entity.CoinDetail;
import com.eltalix.yanxishe.entity.content.CoinContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class CoinDetailFragment extends AbsBaseFragment{

    public static final int ACTION_GET_COIN = 1;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private List<CoinDetail> list;
    private CoinDetailAdapter mAdapter;

    /**
     * Optional and set by the host. While it is null, the total is not passed anywhere.
     */
    private OnCoinGet mCoinGet;

    public void setOnCoinGet(OnCoinGet mCoinGet) {
        this.mCoinGet = mCoinGet;
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.person_fragment_coin_detail,null);
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_coin_detail);
    }

    @Override
    protected void initData() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Relies on initData having already created mLinearLayoutManager.
        getCoin();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        CoinContent mCoinContent;
        switch(actionId){

            case ACTION_GET_COIN:
                mCoinContent = mGsonUtils.handleResult(response,CoinContent.class);
                if(mCoinContent != null && mCoinContent.getData()!=null){
                    if(mCoinGet != null){
                        // The total is reported even when the detail list is empty.
                        mCoinGet.onCoinGet(mCoinContent.getData().getTotal());
                    }

                    if(mCoinContent.getData().getDetail() != null && mCoinContent.getData().getDetail().size()!=0){

                        if(list == null){
                            list = new ArrayList<CoinDetail>();
                        }
                        // Adds to the list rather than replacing it, so rows from every successful
                        // response stay on screen.
                        list.addAll(mCoinContent.getData().getDetail());

                        // The adapter is created once, on the first non-empty detail list, and
                        // shares this list.
                        if(mAdapter == null){
                            mAdapter = new CoinDetailAdapter(mContext,list);
                            mRecyclerView.setAdapter(mAdapter);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;

        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch(actionId){

        }
    }

    private void getCoin(){
        // With an empty user id no request is sent, so the list stays empty and the listener is
        // never called.
        if(!TextUtils.isEmpty(mSp.getUserid(mContext))) {
            mRequestFactory.getCoin(this, new String[]{mSp.getUserid(mContext)}, ACTION_GET_COIN);
        }
    }

    /**
     * Callback the host implements to get the coin total from a successful response.
     */
    public interface OnCoinGet{
        public void onCoinGet(int total);
    }

}
