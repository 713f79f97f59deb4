/*
 * Lists the entries of one chest's win_list, with the chest's int id taken from the "gift" extra
 * and a title from the same reply. bindData sends a single list request, and onSuccess parses it,
 * sets the title and refills the list behind a GiftAdapter that is created on first use. The rules
 * area opens GiftRudeActivity and the back button closes the screen, both through one shared
 * listener.
 */
package com.eltalix.yanxishe.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.adapter.GiftAdapter;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.LuckyMan;
import com.eltalix.yanxishe.entity.content.GiftListContent;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 领取列表
 */
public class GiftListActivity extends AbsBaseActivity {
    /**
     * Action id tagged on the list request and matched in onSuccess.
     */
    public static final int GET_LIST = 1;

    private BackButton mBackButton;
    private LinearLayout layout;
    private TextView textTitle;
    private RecyclerView mRecyclerView;
    private GiftAdapter mAdapter;

    private CallBackListener mListener;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Created on the first usable reply, then cleared and refilled rather than replaced, so the
     * object given to the adapter stays the same.
     */
    private List<LuckyMan> list;

    /**
     * Read with Bundle.getInt, which yields 0 when the "gift" key is absent.
     */
    private int id;//宝箱ID

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gift_list);
    }

    @Override
    protected void initView() {
        mBackButton= (BackButton) findViewById(R.id.back_gift_list);
        mRecyclerView= (RecyclerView) findViewById(R.id.recycler_gift_list);
        textTitle= (TextView) findViewById(R.id.text_gift_list);
        layout= (LinearLayout) findViewById(R.id.layout_gift_list_rude);
    }

    @Override
    protected void initData() {
        mListener =new CallBackListener();
        mLinearLayoutManager=new LinearLayoutManager(mContext);

        //TODO 数据异常判断
        id=getIntent().getExtras().getInt("gift");
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The int id is sent as a one-element string array; for example, 42 becomes {"42"}.
        mRequestFactory.getGiftList(this,new String[]{String.valueOf(id)},GET_LIST);
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        layout.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId){
            case GET_LIST:
                GiftListContent mGiftListContent=mGsonUtils.handleResult(response,GiftListContent.class);
                // Only win_info is required; without it nothing on screen changes.
                if (mGiftListContent!=null&&
                        mGiftListContent.getWin_info()!=null){
                    textTitle.setText(mGiftListContent.getWin_info().getTitle());
                    if (list==null)
                        list=new ArrayList<>();
                    list.clear();
                    // A null win_list still updates the title and leaves the list empty, so rows
                    // from an earlier load are cleared.
                    if (mGiftListContent.getWin_info().getWin_list()!=null)
                        list.addAll(mGiftListContent.getWin_info().getWin_list());
                    // The adapter is created and attached once; notifyDataSetChanged then redraws
                    // on the first and later loads alike.
                    if (mAdapter==null){
                        mAdapter=new GiftAdapter(mContext,list);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId){

            default:
                break;
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.back_gift_list:
                    finish();
                    break;
                case R.id.layout_gift_list_rude:
                    // Opens the rules page with no extras; the false flag is passed through to
                    // startNewActivity unchanged.
                    startNewActivity(GiftRudeActivity.class,false,null);
                    break;
                default:
                    break;
            }
        }
    }

}
