/*
 * Shows the details of a refund application for one payment: the refund bank account, a payment
 * screenshot and the order summary. initData reads the payment id from the launch extras, creates
 * the service and requests the detail. When the detail arrives, RefundDetailCallback hands it to
 * showRefundDetail, which fills the views that initView looked up. The views must therefore be
 * bound before the response arrives. Nothing on the screen is editable.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalix.template.AbsBaseToolbarActivity;
import com.eltalix.yanxishe.modules.me.entity.AccountInfo;
import com.eltalix.yanxishe.modules.me.entity.OrderInfo;
import com.eltalix.yanxishe.modules.me.entity.net.RefundApplyDetail;
import com.eltalix.yanxishe.person.R;

import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import com.eltalix.yanxishe.modules.me.api.IPersonService;
import app.permission.ImageLoader2;

@Route(path = RefundApplyDetailActivity.ROUTER_PATH)
public class RefundApplyDetailActivity extends AbsBaseToolbarActivity {
    public static final String ROUTER_PATH = "/person/mine/refund/apply/detail";

    private TextView cardHolderView;
    private TextView cardNumberView;
    private TextView bankNameView;
    private TextView phoneView;

    private TextView orderPriceView;
    private TextView payTypeView;
    private TextView invoiceStateView;
    private TextView payTimeView;
    private TextView orderNumView;

    private ImageView screenshotView;

    private IPersonService refundService;
    /**
     * Stays null when the activity starts without extras, and becomes an empty string when the
     * extras lack a pay_id key; in either case it is still sent with the request.
     */
    private String payId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.person_activity_refund_apply_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setToolbarCustomTitle("退款详情");
        Bundle actBundle = getIntent().getExtras();
        if (actBundle != null) {
            payId = actBundle.getString("pay_id", "");
        }
        refundService = HttpRestManager.getInstance().createService(IPersonService.class);
        // The request is sent straight away, so its response can only be shown after initView has
        // bound the text views.
        requestRefundDetail();
    }

    private void requestRefundDetail() {
        HttpResultMerger.subscribeWithFlagAndCallback(
                refundService.getOaRefundDetail(payId),
                new RefundDetailCallback().bindLifeCycle(this), true
        );
    }

    class RefundDetailCallback extends HttpCallback<RefundApplyDetail>{
        @Override
        public void onSuccess(int code, RefundApplyDetail detail) {
            showRefundDetail(detail);
        }

        @Override
        public void onFail(int code, Throwable throwable) {

        }
    }

    /**
     * A null detail leaves the screen as laid out. The account section and the order section are
     * filled independently, so if either one is missing its views keep their layout defaults.
     */
    private void showRefundDetail(RefundApplyDetail detail) {
        if (detail == null) {
            return;
        }
        AccountInfo accountInfo = detail.getAccount_info();
        OrderInfo orderInfo = detail.getOrder_detail();
        if (accountInfo != null) {
            cardHolderView.setText(accountInfo.getCard_holder());
            cardNumberView.setText(accountInfo.getCard_number());
            bankNameView.setText(accountInfo.getBank_name());
            phoneView.setText(accountInfo.getPhone());
            // The screenshot is loaded from the address given in the account info into the picture
            // view.
            ImageLoader2.displayImage(mContext, accountInfo.getPay_screenshot(), screenshotView);
        }
        if (orderInfo != null) {
            // The amount is divided by 100 before it is placed in the format string, so the
            // placeholder in the refund_order_price resource has to match the type of that
            // quotient.
            orderPriceView.setText(String.format(getResources().getString(R.string.refund_order_price), (orderInfo.getAmount()/100)));
            payTypeView.setText(String.format(getResources().getString(R.string.refund_pay_type), orderInfo.getChannel()));
            // An invoice state of exactly 1 selects the first label; any other value, including 0
            // or an unknown code, selects the second.
            invoiceStateView.setText(String.format(getResources().getString(R.string.refund_invoice_state),
                    orderInfo.getInvoice_state() == 1 ? "已开发票":"未开发票"));
            payTimeView.setText(String.format(getResources().getString(R.string.refund_pay_time), orderInfo.getPay_time()));
            orderNumView.setText(String.format(getResources().getString(R.string.refund_order_num), orderInfo.getOrder_no()));
        }
    }

    @Override
    protected void initView() {
        cardHolderView = ((TextView) findViewById(R.id.tv_card_user_name));
        cardNumberView = ((TextView) findViewById(R.id.tv_card_num));
        bankNameView = ((TextView) findViewById(R.id.tv_card_open_bank));
        phoneView = ((TextView) findViewById(R.id.tv_card_phone));

        orderPriceView = ((TextView) findViewById(R.id.tv_order_price));
        payTypeView = ((TextView) findViewById(R.id.tv_order_pay_type));
        invoiceStateView = ((TextView) findViewById(R.id.tv_invoice_status));
        payTimeView = ((TextView) findViewById(R.id.tv_order_time));
        orderNumView = ((TextView) findViewById(R.id.tv_order_num));

        // The screenshot is shown in an image view that is only looked up here; nothing on this
        // screen registers a listener on it.
        screenshotView = ((ImageView) findViewById(R.id.iv_select_picture));
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected int getSceneTag() {
        return 185826;
    }
}
