/*
 * Lists invoice order groups fetched from the receipt service and opens a per-group screen when
 * one is tapped. The intent extra EXTRA_PAGE_TYPE selects PAGE_ORDER or PAGE_HISTORY, and that
 * single pageType value decides the title, which request runs, which no-data text shows and which
 * activity a tap opens. initData builds the adapter over the shared groups list and starts the
 * request. OrderGroupCallback then appends the returned groups to that same list and refreshes the
 * adapter, or shows an offline panel whose tap reissues the request through retryRequest.
 */
package com.eltalix.yanxishe.modules.receipt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.receipt.api.IReceiptService;
import com.eltalix.yanxishe.modules.receipt.entity.OrderGroupBean;
import com.eltalix.yanxishe.person.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.CollectionUtils;
import app.common.NetworkUtils;
import app.common.ScreenUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票的订单分组页面
 */
@Route(path = OrderGroupActivity.ROUTER_PATH)
public class OrderGroupActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/mine/open/bill/history/sku";

    /**
     * 页面类型
     */
    public static final String EXTRA_PAGE_TYPE = "extra_page_type";
    /**
     * Values for EXTRA_PAGE_TYPE; any other value matches no branch below, so no request is sent,
     * the title stays generic and taps do nothing.
     */
    public static final int PAGE_ORDER = 100;
    public static final int PAGE_HISTORY = 110;

    private TextView titleView;

    private TextView noDataView;

    private RelativeLayout emptyLayout;
    private RecyclerView recyclerView;

    /**
     * Backing list handed to the adapter in initData; the callback mutates this same instance,
     * which is why notifyDataSetChanged is enough to show new rows.
     */
    private List<OrderGroupBean.OrderGroup> groups = new ArrayList<>();

    private CallBackListener clickListener;

    private IReceiptService dataSource;

    private BaseQuickAdapter<OrderGroupBean.OrderGroup, BaseViewHolder> adapter;

    private int pageType = PAGE_ORDER;

    private class CallBackListener implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onClick(View v) {

        }

        /**
         * Needs both a valid index and a group whose hasOrder is true; others are ignored. Sku
         * mode and source type go on under ReceiptActivity's extra keys, and the target follows
         * pageType, e.g. 110 opens ReceiptHistoryListActivity.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (CollectionUtils.isValidIndex(groups, position)) {
                OrderGroupBean.OrderGroup orderGroup = groups.get(position);
                //只有有订单的才可以点击
                if (null != orderGroup && orderGroup.hasOrder()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ReceiptActivity.EXTRA_SKU_MODE, groups.get(position).getSku_mode());
                    bundle.putInt(ReceiptActivity.EXTRA_SOURCE_TYPE, groups.get(position).getSource_type());
                    if (pageType == PAGE_ORDER) {
                        startNewActivity(ReceiptListActivity.class, false, bundle);
                    } else if (pageType == PAGE_HISTORY) {
                        startNewActivity(ReceiptHistoryListActivity.class, false, bundle);
                    }
                }
            }
        }
    }

    /**
     * Shared by the first load and every retry; it hides the loading indicator on both outcomes
     * before deciding what to show.
     */
    private class OrderGroupCallback extends HttpCallback<OrderGroupBean> {

        @Override
        public void onSuccess(int code, OrderGroupBean entity) {
            hideLoadingProgress();
            // An earlier failure may have shown the offline panel, so it is hidden before rows or
            // the no-data hint appear.
            emptyLayout.setVisibility(View.GONE);
            if (null != entity && !CollectionUtils.isEmpty(entity.getSku_list())) {
                // Appends to whatever groups already holds rather than replacing it.
                groups.addAll(entity.getSku_list());
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Covers both a null body and an empty sku_list.
                showNoDataHint();
            }
        }

        @Override
        public void onFail(int code, Throwable t) {
            hideLoadingProgress();
            // Only an offline failure shows the panel, with the no-network image and two tip
            // texts; other failures just end loading, leaving no visible panel to tap for a retry.
            if (!NetworkUtils.isNetworkConnected()) {
                emptyLayout.setVisibility(View.VISIBLE);
                ImageView defaultIMg = (ImageView) emptyLayout.findViewById(R.id.neterror_default_img);
                defaultIMg.setImageResource(R.mipmap.template_nonetwork_data_default);
                TextView retryTitle = (TextView) emptyLayout.findViewById(R.id.loading_retry_title);
                retryTitle.setText(mContext.getString(R.string.no_network_data_first_tip));
                TextView retrySecondTip = (TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip);
                retrySecondTip.setText(mContext.getString(R.string.no_network_data_second_tip));
            }
        }
    }

    /**
     * Click handler for the offline panel; sends the same request as initData for the current
     * pageType, with a fresh callback.
     */
    private void retryRequest(View v) {
        if (pageType == PAGE_ORDER) {
            HttpResultMerger.subscribeWithCallback(dataSource.getCheckOrder(), new OrderGroupCallback().bindLifeCycle
                    (this));
        } else if (pageType == PAGE_HISTORY) {
            HttpResultMerger.subscribeWithCallback(dataSource.getCheckHistory(), new OrderGroupCallback()
                    .bindLifeCycle(this));
        }
    }

    /**
     * Returns early when tv_no_data was not found in the layout; otherwise the message depends on
     * pageType.
     */
    private void showNoDataHint() {
        if (null == noDataView) {
            return;
        }
        if (pageType == PAGE_ORDER) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(R.string.receipt_order_no_data);
        } else if (pageType == PAGE_HISTORY) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(R.string.receipt_history_no_data);
        }
    }

    @Override
    protected int getSceneTag() {
        return 185798;
    }

    /**
     * Replaces the generic title set in setContentView with the mode-specific one.
     */
    @Override
    protected void bindData() {
        if (null != titleView) {
            if (pageType == PAGE_ORDER) {
                titleView.setText(R.string.receipt_request);
            } else if (pageType == PAGE_HISTORY) {
                titleView.setText(R.string.receipt_history);
            }
        }
    }

    /**
     * Relies on initData having created adapter and clickListener, and on initView having found
     * emptyLayout; otherwise these calls throw a NullPointerException.
     */
    @Override
    protected void bindListener() {
        adapter.setOnItemClickListener(clickListener);
        emptyLayout.setOnClickListener(this::retryRequest);
    }

    @Override
    protected void initData() {
        // Read first because the request choice at the end of this method depends on it; an absent
        // extra falls back to PAGE_ORDER.
        pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, PAGE_ORDER);
        clickListener = new CallBackListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider gets a 15dp left inset, converted to pixels, and no right inset.
        final HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration
                .Builder(mContext)
                .sizeResId(R.dimen.divider)
                .colorResId(R.color.c09_divider_color)
                .margin(ScreenUtils.getInstance().dpToPx(15.0F), 0)
                .build();
        recyclerView.addItemDecoration(divider);
        dataSource = HttpRestManager.getInstance().createService(IReceiptService.class);
        adapter = new BaseQuickAdapter<OrderGroupBean.OrderGroup, BaseViewHolder>(R.layout.person_item_order_group,
                groups) {
            @Override
            protected void convert(BaseViewHolder helper, OrderGroupBean.OrderGroup orderGroup) {
                if (null == orderGroup) {
                    return;
                }

                helper.setText(R.id.item_name, orderGroup.getWording());
            }
        };
        recyclerView.setAdapter(adapter);

        if (pageType == PAGE_ORDER) {
            HttpResultMerger.subscribeWithCallback(dataSource.getCheckOrder(), new OrderGroupCallback().bindLifeCycle
                    (this));
        } else if (pageType == PAGE_HISTORY) {
            HttpResultMerger.subscribeWithCallback(dataSource.getCheckHistory(), new OrderGroupCallback()
                    .bindLifeCycle(this));
        }
        // Shown after the request is subscribed; both callback outcomes call hideLoadingProgress.
        showLoading();
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle_View);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_receipt_empty);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_order_group);
        final Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");

        // Kept as a field so bindData can later swap in the mode-specific title.
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText(R.string.receipt);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
