/*
 * Lists the user's invoice history and opens the detail screen for a tapped entry. initData reads
 * the sku mode and source type from the intent, creates the service, and builds an adapter backed
 * by invoiceList. bindData attaches the adapter and requests the history with those two values,
 * and a tap on the empty layout repeats the request. InvoiceListCallback replaces the contents of
 * invoiceList in place, so the adapter, which holds the same list, sees the new rows, then
 * switches between the recycler and the no-data text. Item clicks pass the invoice id to
 * ReceiptHistoryDetailActivity under its INVOICE_ID key.
 */
package com.eltalix.yanxishe.modules.receipt;

import android.graphics.drawable.Drawable;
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
import com.eltalix.template.simplelist.adapter.XBaseQuickAdapter;
import com.eltalix.yanxishe.modules.receipt.entity.InvoiceInfo;
import com.eltalix.yanxishe.modules.receipt.entity.InvoiceInfoListBean;
import com.eltalix.yanxishe.modules.receipt.entity.OrderGroupBean;
import com.eltalix.yanxishe.person.R;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;
import java.util.List;

import callback.HttpCallback;

import com.eltalix.yanxishe.modules.receipt.api.IReceiptService;

import app.common.ScreenUtils;
import app.common.NetworkUtils;
import app.common.TimeUtils;

/**
 *
 * @description:发票列表.
 */
@Route(path = ReceiptHistoryListActivity.ROUTER_PATH)
public class ReceiptHistoryListActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/mine/bill/history/list";
    private RecyclerView recyclerView;
    private IReceiptService invoiceService;
    private LinearLayoutManager layoutManager;
    /**
     * The same list object is given to the adapter, so updates must change its contents, not
     * assign a new list.
     */
    private List<InvoiceInfo> invoiceList;
    private XBaseQuickAdapter adapter;
    private ItemClickListener itemClickListener;
    private TextView noDataView;
    /**
     * skuMode and sourceType are read once from the intent and sent unchanged with every history
     * request, including retries.
     */
    private String skuMode;
    private RelativeLayout emptyLayout;
    private int sourceType;

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_receipt_history_list);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_back_normal);
        toolbar.setTitle("");
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText(R.string.receipt_history_list);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        noDataView = findViewById(R.id.tv_no_data);
        emptyLayout = findViewById(R.id.layout_receipt_history_empty);
    }

    @Override
    protected void initData() {
        skuMode = getIntent().getStringExtra("extra_sku_mode");
        // Without the "extra_source_type" extra, the request uses SOURCE_TYPE_SKU.
        sourceType = getIntent().getIntExtra("extra_source_type", OrderGroupBean.OrderGroup.SOURCE_TYPE_SKU);
        invoiceService = HttpRestManager.getInstance().createService(IReceiptService.class);
        layoutManager = new LinearLayoutManager(mContext);
        invoiceList = new ArrayList<>();
        itemClickListener = new ItemClickListener();
        adapter = new XBaseQuickAdapter<InvoiceInfo, BaseViewHolder>(R.layout.person_item_receipt_history,
                invoiceList) {
            @Override
            protected void convert(BaseViewHolder helper, InvoiceInfo item) {
                // setCompoundDrawables draws a drawable at its own bounds, so the arrow is given
                // explicit 14dp square bounds first.
                TextView textView = (TextView) helper.getView(R.id.tv_arrow);
                Drawable rightDrawable = mContext.getResources()
                        .getDrawable(R.mipmap.person_ic_receipt_history_arrow);
                int size = ScreenUtils.getInstance().dpToPx(14.0F);
                rightDrawable.setBounds(0, 0, size, size);
                textView.setCompoundDrawables(null, null, rightDrawable, null);
                // Views are recycled, so a null item clears all four texts to keep an earlier
                // row's data from showing.
                if (item != null) {//发票对应的订单列表，需要换行显示
                    helper.setText(R.id.text_order_list, item.formateOrderListWithLineBreaks());
                    helper.setText(R.id.text_amount,
                            "¥" + String.valueOf(TimeUtils.formatAmount(Integer.valueOf(item.getAmount()))));
                    helper.setText(R.id.text_invoice_type, item.getInvoice_type());
                    helper.setText(R.id.text_submit_time, item.getSubmit_time());
                } else {
                    helper.setText(R.id.text_order_list, "");
                    helper.setText(R.id.text_amount, "");
                    helper.setText(R.id.text_invoice_type, "");
                    helper.setText(R.id.text_submit_time, "");
                }
            }
        };
    }

    @Override
    protected void bindData() {
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is bound to the recycler before the request starts, so notifyDataSetChanged
        // in the callback redraws this view.
        adapter.bindToRecyclerView(recyclerView);
        HttpResultMerger.subscribeWithCallback(invoiceService.getInvoiceHistory(skuMode,sourceType),new InvoiceListCallback().bindLifeCycle(this));
    }

    @Override
    protected void bindListener() {
        adapter.setOnItemClickListener(itemClickListener);
        // The offline panel sends the same request again with the same skuMode and sourceType.
        emptyLayout.setOnClickListener(this::retryLoad);
    }

    private void retryLoad(View view) {
        HttpResultMerger.subscribeWithCallback(invoiceService.getInvoiceHistory(skuMode,sourceType),new InvoiceListCallback().bindLifeCycle(this));
    }


    @Override
    protected int getSceneTag() {
        return 185793;
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemClickListener{

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            // Checking the position keeps a click that arrives after the list changed from reading
            // past the end of invoiceList.
            if (invoiceList != null && position >= 0 && position < invoiceList.size()) {
                int invoiceId = invoiceList.get(position).getInvoice_id();
                Bundle bundle = new Bundle();
                // The key must match the Autowired name on the detail screen, or its id stays -1
                // and it loads nothing.
                bundle.putInt(ReceiptHistoryDetailActivity.INVOICE_ID,invoiceId);
                startNewActivity(ReceiptHistoryDetailActivity.class,false,bundle);
            }
        }
    }


    private class InvoiceListCallback extends HttpCallback<InvoiceInfoListBean> {

        @Override
        public void onSuccess(int tag, InvoiceInfoListBean invoiceInfoListBean) {
            emptyLayout.setVisibility(View.GONE);
            // A null body, a null list or an empty list all show the no-data text. invoiceList
            // keeps any earlier rows, but the recycler is hidden.
            if (invoiceInfoListBean != null && invoiceInfoListBean.getInvoice_list() != null &&
                    invoiceInfoListBean.getInvoice_list().size() != 0) {
                if (invoiceList == null) {
                    invoiceList = new ArrayList<>();
                }
                // Clearing and refilling in place keeps the adapter's reference valid; a retry
                // replaces the rows, with no duplicates.
                invoiceList.clear();
                invoiceList.addAll(invoiceInfoListBean.getInvoice_list());
                adapter.notifyDataSetChanged();
                noDataView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                noDataView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(int tag, Throwable error) {
            // Like the detail screen, the retry panel is shown only when a failure happens while
            // offline.
            if (!NetworkUtils.isNetworkConnected()) {
                emptyLayout.setVisibility(View.VISIBLE);
                ((ImageView) emptyLayout.findViewById(R.id.neterror_default_img)).setImageResource(R.mipmap
                        .template_nonetwork_data_default);
                ((TextView) emptyLayout.findViewById(R.id.loading_retry_title)).setText(mContext.getString(R
                        .string.no_network_data_first_tip));
                ((TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip)).setText(mContext.getString
                        (R.string.no_network_data_second_tip));
            }
        }
    }

}
