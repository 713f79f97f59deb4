/*
 * Shows a pull-to-refresh list of offline SKUs in a home tab. initView finds the swipe layout and
 * RecyclerView, and initData reads the page_id argument, gets the API service and binds an adapter
 * that hands each row to OfflineSkuViewholder.setData. initData uses recyclerView, so it depends
 * on initView having already run. loadSkus is called by onResume while the list is empty and by
 * onRefresh on a pull, and its callback replaces the adapter's rows on success. onResume also
 * sends an analytics event carrying page_id and the tab title when a title is set.
 */
package com.eltalix.yanxishe.modules.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.CollectionUtils;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.astonmartin.ResourceUtils;
import com.eltalix.connect.callback.CallbackBinder;
import com.eltalix.connect.ServiceLocator;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.template.BaseMainFragment;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.analytics.track.AnalyticsTracker;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySku;
import com.eltalix.yanxishe.modules.main.api.MainApiService;
import com.eltalix.yanxishe.modules.main.entity.OfflineSkuInfo;
import com.eltalix.yanxishe.modules.main.viewholder.OfflineSkuViewholder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * home-线下学院
 */

public class OfflineCollegeFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    XSwipeRefreshLayout refreshLayout;
    MainApiService skuService;
    BaseQuickAdapter<DiscoverySku, OfflineSkuViewholder> adapter;

    /**
     * Taken from the page_id argument; it stays null when the fragment has no arguments, and is
     * then sent as null in the analytics event.
     */
    private String pageId;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_offline_college, null, false);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        refreshLayout = (XSwipeRefreshLayout) contentView.findViewById(R.id.xsrl_root);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_majorlist);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (getArguments() != null) {
            pageId = getArguments().getString("page_id");
        }

        // The service comes from the shared ServiceLocator, and loadSkus builds each request from
        // it.
        skuService = ServiceLocator.getInstance().get(MainApiService.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts without data, so the first onResume finds it empty and triggers a
        // load.
        adapter = new BaseQuickAdapter<DiscoverySku, OfflineSkuViewholder>(R.layout.offline_college_item_major, null) {
            @Override
            protected void convert(OfflineSkuViewholder helper, DiscoverySku item) {
                bindSku(helper, item);
            }

            // Kept as a separate step from convert, which only forwards here; the holder does all
            // field binding itself.
            protected void bindSku(OfflineSkuViewholder skuHolder, DiscoverySku item) {
                skuHolder.setData(item);
            }
        };
        adapter.bindToRecyclerView(recyclerView);
        // A transparent 16dp divider shows no line and only adds vertical space between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(ResourceUtils.getColor(R.color.transparent))
                .size(DensityHelper.getInstance().dp(16.0F))
                .build());
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the adapter holds nothing, so returning to a filled tab keeps its rows;
        // after that, new data comes only from a pull-to-refresh.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            refreshLayout.showRefreshView();
            loadSkus();
        }

        // The event is skipped when the tab has no title; otherwise it records page_id and the
        // title as view_tab on every resume.
        if (!TextUtils.isEmpty(getTitle())) {
            EventProperties properties = new EventProperties();
            properties.put("page_id", pageId);
            properties.put("view_tab", getTitle().toString());
            AnalyticsTracker.track(properties);
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // A pull gesture calls onRefresh, which reloads through the same loadSkus path as
        // onResume.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        loadSkus();
    }

    private void loadSkus() {
        // The callback is bound to this fragment and to refreshLayout before the request runs;
        // this class itself never hides the refresh indicator.
        RequestExecutor.execute(skuService.getOfflineSkus()
                , new OfflineSkuCallback()
                        .bind(this)
                        .bind(refreshLayout));
    }

    class OfflineSkuCallback extends CallbackBinder<OfflineSkuInfo> {

        @Override
        public void onFail(int id, Throwable errMsg) {

        }

        @Override
        public void onSuccess(int id, OfflineSkuInfo result) {
            showSkus(id, result);
        }

        public void showSkus(int id, OfflineSkuInfo result) {
            // setNewData replaces every current row with the returned sku list instead of
            // appending to it.
            adapter.setNewData(result.getSku_list());
        }
    }

}
