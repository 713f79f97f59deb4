/*
 * Shows the user's tickets in a paged RecyclerView with pull-to-refresh and load-more, calling
 * getBuyList with the page, "ticket" and "0". refresh resets page and replaces the list, adding a
 * single placeholder row when nothing comes back, and update advances page and appends. Replies
 * return through onSuccess and onError, keyed by ACTION_REFRESH or ACTION_LOAD, which clear the
 * in-flight flags and roll page back on an empty or failed load. One CallBackListener handles
 * refresh, load-more, the footer that opens DisabledTicketActivity, and the adapter's toH5
 * callback that routes a payId to a web page.
 */
package com.eltalix.yanxishe.modules.history;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.yanxishe.modules.history.adapter.TicketAdapter;
import com.eltalix.yanxishe.modules.history.callback.HistoryCallBack;
import com.eltalix.yanxishe.modules.history.entity.BoughtContent;
import com.eltalix.yanxishe.modules.history.helper.HistoryHelper;
import com.eltalix.yanxishe.modules.history.model.TicketModel;
import com.eltalix.yanxishe.router.HDRouter;
import com.eltalix.yanxishe.router.Protocol;
import com.eltalix.yanxishe.router.RouterGo;
import com.eltalix.yanxishe.tools.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class TicketFragment extends AbsBaseFragment {

    public final static int ACTION_REFRESH = 1;
    public final static int ACTION_LOAD = 2;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TicketAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private List<TicketModel> list;
    private TextView mFooter;
    private CallBackListener mListener;
    /**
     * Guards that drop a pull or load-more request while one of the same kind is still pending.
     */
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    /**
     * Zero-based index of the last page requested.
     */
    private int page = 0;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ticket, null);
    }

    @Override
    protected void initView(View root) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.srl_ticket);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_ticket);
        mFooter = (TextView) root.findViewById(R.id.text_ticket);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData() {
        // mAdapter is created here and used by bindListener, so bindData has to run before it.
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
        mFooter.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        super.onSuccess(response, headers, url, actionId);
        switch (actionId) {
            case ACTION_REFRESH:
                isRefreshing = false;
                mSwipeRefreshLayout.setRefreshing(false);

                BoughtContent mBoughtContent = GsonUtils.getInstance().handleResult(response, BoughtContent.class);
                // Clearing first means every refresh reply replaces the list entirely, whether or
                // not it carries tickets.
                list.clear();
                if (mBoughtContent != null && mBoughtContent.getData() != null
                        && mBoughtContent.getData().getTaste_list() != null
                        && mBoughtContent.getData().getTaste_list().size() > 0) {
                    list.addAll(HistoryHelper.buildTicketData(mBoughtContent.getData().getTaste_list()));
                } else {
                    // placeholder item shown when there are no tickets
                    TicketModel model = new TicketModel();
                    // Type 0 with the ticket_none text makes a single row that stands in for
                    // tickets; an empty load-more reply adds no such row.
                    model.setType(0);
                    model.setContent(mContext.getResources().getString(R.string.ticket_none));
                    list.add(model);
                }
                if (mAdapter != null) {
                    // The same list object is handed back, so later appends in the load branch
                    // reach the adapter.
                    mAdapter.setNewData(list);
                }
                break;
            case ACTION_LOAD:
                isLoading = false;
                BoughtContent mBoughtContent1 = GsonUtils.getInstance().handleResult(response, BoughtContent.class);
                if (mBoughtContent1 != null && mBoughtContent1.getData() != null
                        && mBoughtContent1.getData().getTaste_list() != null
                        && mBoughtContent1.getData().getTaste_list().size() > 0) {
                    // Appends the new page after the existing rows, and notifyDataSetChanged
                    // redraws the whole list.
                    list.addAll(HistoryHelper.buildTicketData(mBoughtContent1.getData().getTaste_list()));
                    if (mAdapter != null) {
                        mAdapter.loadMoreComplete();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page ends paging and rolls page back, so it again names the last
                    // page with data. Example: pages 0 and 1 are loaded, page 2 comes back empty,
                    // and page returns to 1.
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
                // Failure rolls page back, so the next load-more asks for the same page again.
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
        mRequestFactory.getBuyList(this, new String[]{String.valueOf(page), "ticket", "0"}, ACTION_REFRESH, tempTime);
        isRefreshing = true;
    }

    private void update() {
        // Incremented before the request, so after page 0 the first load-more asks for page 1.
        page++;
        mRequestFactory.getBuyList(this, new String[]{String.valueOf(page), "ticket", "0"}, ACTION_LOAD, 30);
        isLoading = true;
    }

    private class CallBackListener implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
            , HistoryCallBack, BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent; only the footer text id opens
            // DisabledTicketActivity.
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.text_ticket:
                    startNewActivity(DisabledTicketActivity.class, false, null);
                    break;
            }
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

        @Override
        public void toH5(String payId) {
            Bundle bundle = new Bundle();
            // The address is RequestUrl's site root plus the giving page with payId as pay_id; it
            // is passed under the key url to a router request built with Protocol.WEB_DEFAULT.
            bundle.putString("url", RequestUrl.getWebSite() + "/hd_activity/giving.html?pay_id=" + payId);
            RouterGo routerGo = new RouterGo.Builder().context(mContext)
                    .uri(Protocol.WEB_DEFAULT)
                    .bundle(bundle)
                    .build();
            HDRouter.getIntance().openUrl(routerGo);
        }
    }
}
