/*
 * Shows the orders that can be invoiced, lets the user pick some or all of them, and opens the
 * invoice-creation screen with the picked orders. initData reads the sku mode and source type from
 * the launching intent. bindData and the empty-view retry both request the list with those values,
 * and onSuccess rebuilds the order list and resets every running total. CallListener keeps the
 * selected count, amount and order numbers in step with row toggles from the adapter and with the
 * select-all box. Only orders whose invoice state is 0 count toward the totals or can be selected.
 */
package com.eltalix.yanxishe.modules.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.modules.receipt.adapter.ReceiptListAdapter;
import com.eltalix.yanxishe.modules.receipt.entity.Order;
import com.eltalix.yanxishe.modules.receipt.entity.OrderGroupBean;
import com.eltalix.yanxishe.modules.receipt.entity.OrderListContent;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.NetworkUtils;
import app.common.ScreenUtils;
import app.common.TimeUtils;

@Route(path = "/person/mine/choose/bill/list")
public class ReceiptListActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/person/mine/choose/bill/list";

    /**
     * Action id sent with the list request and matched in onSuccess and onError to recognise its
     * response.
     */
    public static final int ACTION_GET_LIST = 1;
    /**
     * Request code for the invoice-creation screen, checked in onActivityResult.
     */
    public static final int REQUEST_RECEIPT = 1;

    private BackButton backButton;
    private CheckBox checkAll;
    private TextView summaryText;
    private Button submitButton;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HorizontalDividerItemDecoration dividerDecoration;

    private CallListener callListener;
    private RelativeLayout emptyLayout;
    /**
     * Order numbers of the selected rows, passed to the invoice-creation screen as order_list.
     */
    private ArrayList<String> selectedOrderNos;
    private ReceiptListAdapter adapter;
    /**
     * Created on the first successful load and handed to the adapter, which keeps the same
     * reference, so later loads refill this list in place rather than replacing it.
     */
    private List<Order> orders;
    /**
     * Running sum of the selected orders' amounts; zero means nothing is selected, which hides the
     * summary and blocks submission.
     */
    private int selectedAmount;
    private int selectedCount;
    /**
     * Count and sum over orders with invoice state 0 only, recomputed on each load; select-all
     * copies them into the selected totals.
     */
    private int totalCount;
    private int totalAmount;
    private String skuMode;
    /**
     * Defaults to the sku source type when the intent carries none.
     */
    private int sourceType = OrderGroupBean.OrderGroup.SOURCE_TYPE_SKU;

    @Override
    protected void initData() {
        // Null when the extra is absent; it is sent as-is as the first request parameter.
        skuMode = getIntent().getStringExtra("extra_sku_mode");
        sourceType = getIntent().getIntExtra("extra_source_type", OrderGroupBean.OrderGroup.SOURCE_TYPE_SKU);
        layoutManager = new LinearLayoutManager(mContext);
        // Divider inset 15dp on both sides, added to the list once in bindData.
        dividerDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .margin(ScreenUtils.getInstance().dpToPx(15), ScreenUtils.getInstance().dpToPx(15))
                .colorResId(R.color.c09_divider_color)
                .sizeResId(R.dimen.divider)
                .build();
        callListener = new CallListener();
        selectedOrderNos = new ArrayList<>();
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_receipt_list);
        checkAll = (CheckBox) findViewById(R.id.cb_receipt_list);
        summaryText = (TextView) findViewById(R.id.text_receipt_list);
        submitButton = (Button) findViewById(R.id.button_receipt_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_receipt_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_order_receipt_empty);
    }

    @Override
    protected int getSceneTag() {
        return 185731;
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(callListener);
        submitButton.setOnClickListener(callListener);
        checkAll.setOnClickListener(callListener);

        // Tapping the empty or no-network view retries the list request; loadOrders takes a View
        // only to fit the click-listener method reference.
        emptyLayout.setOnClickListener(this::loadOrders);
    }

    private void loadOrders(View view) {
        // Parameters are the sku mode followed by the source type as a string, so a source type of
        // 2 becomes "2".
        mRequestFactory.getInvoiceOrderList(this,
                new String[]{this.skuMode, "" + this.sourceType},
                ACTION_GET_LIST);
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        // Uses the layout manager and divider built in initData, so those must exist before this
        // runs.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerDecoration);
        mRequestFactory.getInvoiceOrderList(this,
                new String[]{this.skuMode, "" + this.sourceType},
                ACTION_GET_LIST);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.person_activity_receipt_list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list closes itself only when the invoice-creation screen returns result code 3 for
        // this request; any other result leaves it open.
        if (requestCode == REQUEST_RECEIPT && resultCode == 3) {
            finish();
        }
    }

    @Override
    public void onError(String httpErrorCode, String url, int actionId) {
        super.onError(httpErrorCode, url, actionId);
        // Only a failed list request with no network connection shows the empty view with the
        // no-network image and tips; other failures leave the screen as it was.
        if (actionId == ACTION_GET_LIST) {
            if (!NetworkUtils.isNetworkConnected()) {
                emptyLayout.setVisibility(View.VISIBLE);
                ImageView img = (ImageView) emptyLayout.findViewById(R.id.neterror_default_img);
                img.setImageResource(R.mipmap.template_nonetwork_data_default);
                TextView firstTip = (TextView) emptyLayout.findViewById(R.id.loading_retry_title);
                firstTip.setText(mContext.getString(R.string.no_network_data_first_tip));
                TextView secondTipTv = (TextView) emptyLayout.findViewById(R.id.loading_retry_second_tip);
                secondTipTv.setText(mContext.getString(R.string.no_network_data_second_tip));
            }
        }
    }

    @Override
    public void onSuccess(String contentData, Map<String, String> responseHeader, String url, int actionId) {
        super.onSuccess(contentData, responseHeader, url, actionId);
        // Hidden on any successful response, before the action id is checked.
        emptyLayout.setVisibility(View.GONE);
        if (actionId == ACTION_GET_LIST) {
            OrderListContent orderListContent = mGsonUtils.fromJson(contentData, OrderListContent.class);
            // An unparsable body or missing data returns early and keeps the previously shown
            // orders and selection.
            if (orderListContent == null || orderListContent.getData() == null) {
                return;
            }
            if (orders == null) {
                orders = new ArrayList<>();
            }
            orders.clear();
            orders.addAll(orderListContent.getData());
            // A reload discards any selection: totals, selected order numbers, the select-all box
            // and the summary are reset, and every order is marked unchosen.
            totalAmount = 0;
            totalCount = 0;
            selectedAmount = 0;
            selectedCount = 0;
            selectedOrderNos.clear();
            checkAll.setChecked(false);
            summaryText.setVisibility(View.INVISIBLE);

            for (Order order : orders) {
                order.setChoose(false);
                // Only state-0 orders add to the totals; for example, amounts 100 (state 0), 200
                // (state 1) and 50 (state 0) give totalCount 2 and totalAmount 150.
                if (order.getInvoice_state() == 0) {
                    totalAmount += order.getAmount();
                    totalCount++;
                }
            }
            // The adapter is built once over the same orders list; later loads only notify it that
            // the list was refilled.
            if (adapter == null) {
                adapter = new ReceiptListAdapter(mContext, orders);
                adapter.setChooseListener(callListener);
                recyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles both the bottom-bar clicks and the per-row choose changes reported by the adapter,
     * updating the activity's shared selection fields.
     */
    private class CallListener implements View.OnClickListener, ReceiptListAdapter.ChooseListener {

        /**
         * Applies one row toggle to the running totals, with position indexing orders. Select-all
         * is ticked when the selected amount reaches totalAmount: with selectable amounts 100 and
         * 250 (total 350), checking both gives 100 and then 350, which ticks it. Unchecking any
         * row unticks it.
         */
        @Override
        public void onChooseChanged(int position, boolean isChecked) {
            if (isChecked) {
                selectedCount++;
                selectedOrderNos.add(orders.get(position).getOrder_no());
                selectedAmount += orders.get(position).getAmount();
                if (selectedAmount == totalAmount) {
                    checkAll.setChecked(true);
                }
            } else {
                selectedCount--;
                selectedOrderNos.remove(orders.get(position).getOrder_no());
                selectedAmount -= orders.get(position).getAmount();
                checkAll.setChecked(false);
            }
            // The summary shows the count, the text for "orders, total", the formatted amount and
            // "yuan", with the numbers in the theme colour and the words in grey; a zero amount
            // hides it.
            if (selectedAmount == 0) {
                summaryText.setVisibility(View.INVISIBLE);
            } else {
                summaryText.setVisibility(View.VISIBLE);
                setSummaryText(
                        new String[]{String.valueOf(selectedCount), "个订单，共计",
                                String.valueOf(TimeUtils.formatAmount(selectedAmount)), "元"},
                        new int[]{R.color.c18_themes_color, R.color.grey03, R.color.c18_themes_color, R.color.grey03});
            }
        }

        /**
         * Dispatches on the clicked view's id: back finishes, submit opens the invoice-creation
         * screen, and the select-all box applies its state to every selectable row.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.back_receipt_list) {//返回
                finish();

            } else if (id == R.id.button_receipt_list) {//申请开发票
                // Submission needs a non-zero selected amount; otherwise a toast asks the user to
                // choose orders first.
                if (selectedAmount != 0) {
                    Bundle args = new Bundle();
                    // Amount, order numbers, sku mode and source type go to the next screen, which
                    // is started with REQUEST_RECEIPT.
                    args.putInt("money", selectedAmount);
                    args.putStringArrayList("order_list", selectedOrderNos);
                    args.putString("extra_sku_mode", ReceiptListActivity.this.skuMode);
                    args.putInt("extra_source_type", ReceiptListActivity.this.sourceType);
                    startNewActivityForResult(ReceiptCreateActivity.class, REQUEST_RECEIPT, args);
                } else {
                    ToastUtils.showShort("请先选择要开票的订单");
                }
            } else if (id == R.id.cb_receipt_list) {// 全选按钮
                // Before the first successful load there is nothing to select.
                if (orders == null) {
                    return;
                }
                // By the time onClick runs, the checkbox has already toggled, so isChecked is its
                // new state.
                if (checkAll.isChecked()) {
                    // Selecting all copies the load-time totals and rebuilds the order numbers
                    // from the state-0 orders, so earlier partial picks are not counted twice.
                    selectedCount = totalCount;
                    selectedAmount = totalAmount;
                    selectedOrderNos.clear();
                    for (Order order : orders) {
                        if (order.getInvoice_state() == 0) {
                            selectedOrderNos.add(order.getOrder_no());
                        }
                    }
                    summaryText.setVisibility(View.VISIBLE);
                    setSummaryText(
                            new String[]{String.valueOf(totalCount), "个订单，共计",
                                    String.valueOf(TimeUtils.formatAmount(totalAmount)), "元"},
                            new int[]{R.color.c18_themes_color, R.color.grey03, R.color.c18_themes_color, R.color.grey03});
                } else {
                    selectedCount = 0;
                    selectedAmount = 0;
                    selectedOrderNos.clear();
                    summaryText.setVisibility(View.INVISIBLE);
                }
                // Rows with another invoice state keep their chosen flag, and the adapter then
                // redraws every row to match.
                for (Order order : orders) {
                    if (order.getInvoice_state() == 0) {
                        order.setChoose(checkAll.isChecked());
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the summary from parallel arrays, pairing strings[i] with colorIds[i], so colorIds
     * must be at least as long as strings. When the builder returns null, the previous text stays.
     */
    private void setSummaryText(String[] strings, int[] colorIds) {
        List<RichText> richTexts = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            RichText richText = new RichText();
            richText.setStr(strings[i]);
            richText.setTextColorId(colorIds[i]);
            richTexts.add(richText);
        }
        SpannableStringBuilder spannableStringBuilder = TextMixUtils.buildSpannableIgnoringContext(richTexts, mContext);
        if (spannableStringBuilder != null) {
            summaryText.setText(spannableStringBuilder);
        }
    }
}
