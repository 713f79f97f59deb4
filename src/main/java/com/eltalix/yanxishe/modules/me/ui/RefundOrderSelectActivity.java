/*
 * Shows the orders that can be refunded so the user can pick one, then passes it on to the refund
 * application form. bindData reads the refund reason option from the intent extras and starts the
 * first load. OrderListCallback refills the shared order list, clears the selection and disables
 * the next button. CallbackListener handles taps on list items, the next button and
 * pull-to-refresh. When the user taps next, the screenshot sample and the chosen order are
 * attached to the reason option and the form opens for a result. A successful result closes this
 * screen with RESULT_OK as well.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.template.ExceptionViewManager;
import com.eltalix.template.entity.ErrorData;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.modules.me.adapter.RefundOrderSelectAdapter;
import com.eltalix.yanxishe.modules.me.entity.OrderInfo;
import com.eltalix.yanxishe.modules.me.entity.RefundReasonOption;
import com.eltalix.yanxishe.modules.me.entity.net.OrderNet;
import com.eltalix.yanxishe.person.R;

import com.eltalix.yanxishe.modules.me.api.IPersonService;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import java.util.ArrayList;
import java.util.List;

import callback.HttpCallback;

/**
 * @desc 选择退款的订单
 */
@Route(path = RefundOrderSelectActivity.ROUTER_PATH)
public class RefundOrderSelectActivity extends AbsBaseToolbarActivity {


    public static final String ROUTER_PATH = "/person/mine/refund/order/select";

    private RecyclerView recyclerView;
    private TextView headerText;
    private TextView attentionText;
    private TextView tipsText2;
    private Button nextButton;
    private RefundOrderSelectAdapter adapter;
    private XSwipeRefreshLayout refreshLayout;

    private IPersonService orderService;
    /**
     * Prevents overlapping requests: set when a load starts and cleared in both onSuccess and
     * onFail.
     */
    private boolean isLoading;
    private CallbackListener listener;

    /* reason options */
    private RefundReasonOption reasonOption;

    /* 支付成功的截图样图*/
    private String samplePayScreenshot;

    /**
     * Index into orderList of the chosen order, or -1 when none is chosen; the next button is
     * enabled only while it is not -1.
     */
    private int selectedPosition = -1;
    /**
     * The same list instance is handed to the adapter in initData and is refilled in place on each
     * successful load.
     */
    private List<OrderInfo> orderList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.person_activity_refund_order_select;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rv_order_select);
        headerText = findViewById(R.id.tv_order_select_header);
        attentionText = findViewById(R.id.tv_tips1);
        tipsText2 = findViewById(R.id.tv_tips2);
        nextButton = findViewById(R.id.btn_order_select_next);
        refreshLayout = findViewById(R.id.srl_refund_order_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarCustomTitle("退款申请");
        orderService = HttpRestManager.getInstance().createService(IPersonService.class);
        listener = new CallbackListener();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        adapter = new RefundOrderSelectAdapter(mContext, orderList);
        adapter.setOnItemSelectListener(listener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindListener() {
        nextButton.setOnClickListener(listener);
        refreshLayout.setOnRefreshListener(listener);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The reason option arrives under the "reason_options" key and stays null when the screen
        // is opened without extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reasonOption = (RefundReasonOption) bundle.getSerializable("reason_options");
        }
        loadOrders();
    }

    private void loadOrders() {
        if (!isLoading) {
            // Set before subscribing, so any refresh gesture made while a request is pending is
            // ignored by the check above.
            isLoading = true;
            HttpResultMerger.subscribeWithFlagAndCallback(orderService.getAllowOaRefundOrders(), new OrderListCallback().bindLifeCycle(this), true);
        }
    }

    @Override
    protected int getSceneTag() {
        return 0x2d5e1;
    }

    /**
     * 订单列表回调
     * */
    class OrderListCallback extends HttpCallback<OrderNet> {

        @Override
        public void onSuccess(int sign, OrderNet response) {
            isLoading = false;
            refreshLayout.setRefreshing(false);
            if (response != null) {
                // Clearing and refilling keeps the list object that the adapter was built with.
                orderList.clear();
                orderList.addAll(response.getOrder_list());
                adapter.clearSelection();
                adapter.setNewData(orderList);
                // Old positions refer to the previous list, so the selection is dropped and next
                // stays disabled until the user taps an order again.
                selectedPosition = -1;
                nextButton.setEnabled(false);
                // Kept here and copied onto the chosen OrderInfo only when next is clicked.
                samplePayScreenshot = response.getSamplePayScreenshot();
                // 需要显示注意事项
                attentionText.setText(response.getAttention_wording());
            }
        }

        @Override
        public void onFail(int sign, Throwable t) {
            isLoading = false;
            refreshLayout.setRefreshing(false);
            // On failure the adapter data is cleared and an error view built from the throwable is
            // shown as the empty view; orderList itself is left unchanged.
            adapter.setNewData(null);
            ErrorData data = ExceptionViewManager.getInstance().toErrorData(t);
            View view = ExceptionViewManager.getInstance().createErrorView(mContext, data);
            adapter.setEmptyView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x65 is the request code passed in onClick, and only a successful result from that form
        // closes this screen, passing RESULT_OK back to its caller.
        if (resultCode == RESULT_OK && requestCode == 0x65) {
            setResult(RESULT_OK);
            finish();
        }
    }
/**
 * 事件回调
 * */
    private class CallbackListener implements XSwipeRefreshLayout.OnRefreshListener, RefundOrderSelectAdapter.OrderSelectListener, View.OnClickListener {

        @Override
        public void onItemSelected(int position) {
            // The adapter may report -1 to signal that nothing is selected, and this disables next
            // again.
            selectedPosition = position;
            if (selectedPosition != -1) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_order_select_next && selectedPosition != -1) {
                OrderInfo info = orderList.get(selectedPosition);
                Bundle bundle = new Bundle();
                // The order and screenshot are attached only when a reason option was received;
                // otherwise the form is opened with an empty bundle.
                if (reasonOption != null && info != null) {
                    info.setSamplePayScreenshot(samplePayScreenshot);
                    reasonOption.setOrderInfo(info);
                    bundle.putSerializable("reason_options", reasonOption);
                }
                startNewActivityForResult(RefundApplyInputActivity.class, 0x65, bundle);
            }
        }

        @Override
        public void onRefresh() {
            // Pull-to-refresh goes through loadOrders, so the isLoading guard also applies to it.
            loadOrders();
        }
    }
}
