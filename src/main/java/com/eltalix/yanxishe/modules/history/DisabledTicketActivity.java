/*
 * Lists tickets in a paged RecyclerView with pull-to-refresh and load-more, using the getBuyList
 * request with "1" as its third argument where TicketFragment passes "0". One CallBackListener
 * object serves as the refresh, load-more, back-button and item callback. refresh resets page to 0
 * and replaces the list, and update advances page and appends. onSuccess and onError, keyed by
 * ACTION_REFRESH or ACTION_LOAD, clear the in-flight flags and roll page back when a load returns
 * nothing or fails. bindData builds mAdapter, which bindListener uses, so bindData has to run
 * first.
 */
package com.eltalix.yanxishe.modules.history;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.history.adapter.TicketAdapter;
import com.eltalix.yanxishe.modules.history.callback.HistoryCallBack;
import com.eltalix.yanxishe.modules.history.entity.BoughtContent;
import com.eltalix.yanxishe.modules.history.helper.HistoryHelper;
import com.eltalix.yanxishe.modules.history.model.TicketModel;
import com.eltalix.yanxishe.tools.GsonUtils;
import com.eltalix.template.widget.BackButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DisabledTicketActivity extends AbsBaseActivity {

    /**
     * Action ids sent with each request and passed back to onSuccess and onError to tell a refresh
     * reply from a load-more reply.
     */
    public final static int ACTION_REFRESH = 1;
    public final static int ACTION_LOAD = 2;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TicketAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<TicketModel> list;
    private CallBackListener mListener;
    private BackButton mBackButton;
    /**
     * In-flight guards: a pull or load-more request is ignored while one of the same kind is
     * pending.
     */
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    /**
     * Zero-based index of the last page requested; sent as the first getBuyList argument.
     */
    private int page = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_disabled_ticket);
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_disabled_ticket);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_disabled_ticket);
        mBackButton = (BackButton) findViewById(R.id.back_disabled_ticket);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        mBackButton.build();

        // The adapter is built over this list, so later clear and addAll calls change the data it
        // shows.
        list = new ArrayList<>();
        mAdapter = new TicketAdapter(list, mListener);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // The first load passes 30 as tempTime; a pull-to-refresh passes 0.
        if (!isRefreshing) {
            refresh(30);
        }
    }

    @Override
    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(mListener);
        mAdapter.setOnLoadMoreListener(mListener);
        mBackButton.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);

                BoughtContent mBoughtContent = GsonUtils.getInstance().handleResult(response, BoughtContent.class);
                // Old rows are cleared before the reply is checked, so a reply with no tickets
                // leaves the list empty.
                list.clear();
                if (mBoughtContent != null && mBoughtContent.getData() != null
                        && mBoughtContent.getData().getTaste_list() != null
                        && mBoughtContent.getData().getTaste_list().size() > 0) {
                    list.addAll(HistoryHelper.buildTicketData(mBoughtContent.getData().getTaste_list()));
                }
                if (mAdapter != null) {
                    mAdapter.setNewData(list);
                }
                break;
            case ACTION_LOAD:
                isLoading = false;
                BoughtContent mBoughtContent1 = GsonUtils.getInstance().handleResult(response, BoughtContent.class);
                if (mBoughtContent1 != null && mBoughtContent1.getData() != null
                        && mBoughtContent1.getData().getTaste_list() != null
                        && mBoughtContent1.getData().getTaste_list().size() > 0) {
                    // New rows are appended to the shared list, and notifyDataSetChanged redraws
                    // the whole list.
                    list.addAll(HistoryHelper.buildTicketData(mBoughtContent1.getData().getTaste_list()));
                    if (mAdapter != null) {
                        mAdapter.loadMoreComplete();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page ends paging, and page is rolled back so it again names the
                    // last page that had data. Example: pages 0 to 2 are loaded, update asks for
                    // 3, the reply is empty, and page returns to 2.
                    mAdapter.loadMoreEnd(true);
                    if (page > 0) {
                        page--;
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);
                break;
            case ACTION_LOAD:
                // Rolling back on failure lets the next load-more retry the same page: page 1
                // fails, page goes back to 0, and the next update asks for 1 again.
                if (page > 0) {
                    page--;
                }
                isLoading = false;
                mAdapter.loadMoreFail();
                break;
        }
    }

    public void refresh(int tempTime) {
        page = 0;
        mRequestFactory.getBuyList(this, new String[]{String.valueOf(page), "ticket", "1"}, ACTION_REFRESH, tempTime);
        isRefreshing = true;
    }

    private void update() {
        // page is incremented before the request, so the value sent is the next page.
        page++;
        mRequestFactory.getBuyList(this, new String[]{String.valueOf(page), "ticket", "1"}, ACTION_LOAD, 30);
        isLoading = true;
    }

    private class CallBackListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
            , BaseQuickAdapter.RequestLoadMoreListener, HistoryCallBack {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before handling it.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.back_disabled_ticket:
                    finish();
                    break;
            }
        }

        @Override
        public void toH5(String payId) {

        }

        @Override
        public void onRefresh() {
            if (!isRefreshing) {
                refresh(0);
            }
        }

        @Override
        public void onLoadMoreRequested() {
            if (!isLoading) {
                update();
            }
        }
    }
}
