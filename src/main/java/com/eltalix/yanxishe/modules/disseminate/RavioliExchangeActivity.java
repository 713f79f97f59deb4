/*
 * Lists the user's exchange records under a header that shows the exchange options and the current
 * sum, with pull-to-refresh, paged load-more and an exchange action. initData creates the shared
 * listener, the header, the adapter and the service, then loads page 0. ExchangeListener sends
 * refresh, load-more and header exchange clicks to loadFirstPage, loadNextPage and exchange.
 * RecordCallback merges each page into the records list that the adapter displays and decides
 * whether more pages remain. A successful exchange reloads page 0 so the header sum and the list
 * reflect it, then shows a result dialog.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.disseminate.adapter.RavioliExchangeAdapter;
import com.eltalix.yanxishe.modules.disseminate.dialog.RavioLiChangeSucessDialog;
import com.eltalix.yanxishe.modules.disseminate.entity.ChargePost;
import com.eltalix.yanxishe.modules.disseminate.entity.RavioLiChange;
import com.eltalix.yanxishe.modules.disseminate.entity.RavioliRecord;
import com.eltalix.yanxishe.modules.disseminate.widget.RavioliExchangeHeader;
import com.eltalix.yanxishe.tools.AppTools;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class RavioliExchangeActivity extends AbsBaseActivity {

    /**
     * Backing list handed to the adapter; the callbacks change it in place and then call
     * notifyDataSetChanged.
     */
    private List<RavioliRecord.Record> records = new ArrayList<>();
    private RecyclerView recyclerView;
    private RavioliExchangeAdapter adapter;
    private HeaderViewHolder headerHolder;
    private DisseminateApi service;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last page that loaded successfully; it starts at 0, loadFirstPage resets it, and only
     * RecordCallback moves it forward.
     */
    private int page = 0;
    /**
     * One object serves as the refresh, load-more and header-click listener.
     */
    private ExchangeListener listener;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_ravioli_exchange);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ravioli_exchange);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
    }


    @Override
    protected void initData() {
        // Must be created before HeaderViewHolder, whose constructor passes it to the header; in
        // the other order the header would receive null.
        listener = new ExchangeListener();
        headerHolder = new HeaderViewHolder(mContext);
        adapter = new RavioliExchangeAdapter(records);
        adapter.bindToRecyclerView(recyclerView);
        service = ServiceFactory.getInstance().create(DisseminateApi.class);
        // The header becomes the adapter's leading item, above the records.
        adapter.addHeaderView(headerHolder.getView());
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Resetting page first makes a refresh start again from page 0, however far load-more had
        // gone.
        page = 0;
        RequestExecutor.execute(service.getRavioliRecord(page), new RecordCallback().bind(this), page);
    }

    private void loadNextPage() {
        // Asks for the page after the last successful one without changing page; if this request
        // fails, the next load-more asks for the same page again. The same number goes as the last
        // argument, where it matches the page that RecordCallback receives.
        RequestExecutor.execute(service.getRavioliRecord(page + 1), new RecordCallback().bind(this), page + 1);
    }

    private void exchange(RavioliRecord.Exchange exchange) {
        // A null exchange does nothing, so no loading indicator appears.
        if (exchange != null) {
            showLoading();
            RequestExecutor.execute(service.exchangeRavioli(new ChargePost(String.valueOf(exchange.getExchange_id()))), new ExchangeCallback().bind(this), true);
        }
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        // Relies on the adapter and listener that initData creates.
        adapter.setOnLoadMoreListener(listener, recyclerView);
        refreshLayout.setOnRefreshListener(listener);
    }

    private void updateHeader(List<RavioliRecord.Exchange> exchanges, int sum) {
        if (headerHolder != null) {
            // The sum is passed as text, so 120 becomes "120".
            headerHolder.bindRecords(exchanges, String.valueOf(sum));
        }
    }

    class HeaderViewHolder implements View.OnClickListener {
        private final RavioliExchangeHeader header;

        public HeaderViewHolder(Context context) {
            header = new RavioliExchangeHeader(context);
            header.setOnExchangeClickListener(listener);
        }

        public View getView() {
            return header;
        }


        @Override
        public void onClick(View view) {

        }

        public void bindRecords(List<RavioliRecord.Exchange> data, String coins) {
            if (header != null) {
                header.setData(data, coins);
            }
        }

        public void showLoadError() {
            if (header != null) {
                header.showError();
            }
        }
    }

    private class ExchangeListener implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, RavioliExchangeHeader.OnExchangeClickListener {

        @Override
        public void onLoadMoreRequested() {
            loadNextPage();
        }

        @Override
        public void onExchangeClick(RavioliRecord.Exchange exchange) {
            EventTracker.trackRavioliExchangeClick();
            exchange(exchange);
        }

        @Override
        public void onRefresh() {
            loadFirstPage();
        }
    }


    private class RecordCallback extends BaseCallback<RavioliRecord> {

        @Override
        public void onSuccess(int page, RavioliRecord data) {
            refreshLayout.setRefreshing(false);
            AppTools.onRavioliRecordLoaded();
            if (data != null) {
                // Takes the callback's page argument rather than the field, so the stored page
                // matches the response that actually arrived.
                RavioliExchangeActivity.this.page = page;
                if (page == 0) {
                    // A first page replaces everything: the list is cleared and the header is
                    // rebuilt. When total_num is 0, a single placeholder Record(true) is added so
                    // the list shows one empty entry.
                    records.clear();
                    updateHeader(data.getExchange(), data.getSum());
                    if (data.getTotal_num() == 0) {
                        records.add(new RavioliRecord.Record(true));
                    }
                } else {
                    adapter.loadMoreComplete();
                }
                // Load-more stays on while the loaded count is below total_num. With total_num 25
                // and pages of 10, it is on after page 0 (10 < 25) and off after page 2 (25). An
                // empty exchange_list with a nonzero total leaves the setting as it was.
                if (data.getTotal_num() == 0) {
                    adapter.setEnableLoadMore(false);
                } else if (!ListUtils.isEmpty(data.getExchange_list())) {
                    records.addAll(data.getExchange_list());
                    if (records.size() < data.getTotal_num()) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.setEnableLoadMore(false);
                    }
                }
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(int page, Throwable t) {
            refreshLayout.setRefreshing(false);
            // A failed first page empties the list; a failed later page only ends the load-more
            // indicator and keeps the rows already shown.
            if (page == 0) {
                records.clear();
            } else {
                adapter.loadMoreComplete();
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }


    private class ExchangeCallback extends BaseCallback<RavioLiChange> {
        @Override
       public void onSuccess(int page, RavioLiChange result) {
            hideLoadingProgress();
            if (result != null) {
                // Reloads page 0 so the header sum and the list reflect the exchange; a null
                // result only hides the progress, with no reload and no dialog.
                loadFirstPage();
                showChangeDialog(result);
            }
        }

        @Override
        public void onFailure(int page, Throwable error) {
            hideLoadingProgress();
            if (headerHolder != null) {
                // An exchange failure is shown in the header, and the list is left as it was.
                headerHolder.showLoadError();
            }
        }
    }

    void showChangeDialog(RavioLiChange change) {
        RavioLiChangeSucessDialog diaLog = RavioLiChangeSucessDialog.newInstance();
        diaLog.setChange(change);
        // Shown through the fragment manager under a fixed tag.
        diaLog.show(mFragmentManager, "RavioLiChangeSucessDialog");
    }

}
