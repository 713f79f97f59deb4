/*
 * Receipt entry screen. When data is bound, it asks the server whether the account for the stored
 * phone number has orders, using ACTION_ORDER_CHECK. The reply sets haveOrder, and when there are
 * no orders the server's wording text is shown. The request row opens ReceiptListActivity only
 * while haveOrder is true, and the explain row opens a web page with a title and URL. Until a
 * reply arrives haveOrder stays false, so taps on the request row do nothing.
 */
package com.eltalix.yanxishe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.content.OrderCheckContent;
import com.eltalix.yanxishe.http.RequestUrl;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.modules.receipt.ReceiptListActivity;

import java.util.Map;

public class ReceiptActivity extends AbsBaseActivity {

    /**
     * Public action id used to match the order-check reply in onSuccess.
     */
    public static final int ACTION_ORDER_CHECK = 1;

    private BackButton mBackButton;
    private LinearLayout layoutRequest;
    private LinearLayout layoutExplain;
    private TextView text;

    /**
     * Set only from the order-check reply; it decides whether the request row responds to taps.
     */
    private boolean haveOrder = false;

    private CallBackListener mListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_receipt);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_receipt);
        layoutRequest = (LinearLayout) findViewById(R.id.layout_receipt_request);
        layoutExplain = (LinearLayout) findViewById(R.id.layout_receipt_explain);
        text = (TextView) findViewById(R.id.text_receipt_request);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // The stored phone number is the only request parameter.
        mRequestFactory.getOrderCheck(this, new String[]{mSp.getPhone(mContext)}, ACTION_ORDER_CHECK);
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        layoutRequest.setOnClickListener(mListener);
        layoutExplain.setOnClickListener(mListener);
    }

    @Override
    public void onSuccess(String result, Map<String, String> headers, String desPath, int actionId) {
        super.onSuccess(result, headers, desPath, actionId);
        switch (actionId) {
            case ACTION_ORDER_CHECK:
                // A missing parse result or missing data leaves haveOrder and the text unchanged.
                OrderCheckContent mContent = mGsonUtils.handleResult(result, OrderCheckContent.class);
                if (mContent == null || mContent.getData() == null) {
                    return;
                }

                // has_order 0 clears the flag and shows the server's wording; 1 sets the flag; any
                // other value changes nothing.
                if (mContent.getData().getHas_order() == 0) {
                    haveOrder = false;
                    text.setText(mContent.getData().getWording());
                } else if (mContent.getData().getHas_order() == 1) {
                    haveOrder = true;
                }
                break;
        }
    }

    @Override
    public void onError(String error, String desPath, int actionId) {
        // Errors get only the base class handling here, so a failed check leaves haveOrder false.
        super.onError(error, desPath, actionId);
        switch (actionId) {

        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            switch (id) {
                case R.id.back_receipt:
                    finish();
                    break;

                case R.id.layout_receipt_request:
                    // Without an order the tap is ignored with no message.
                    if (haveOrder) {
                        startNewActivity(ReceiptListActivity.class, false, null);
                    }
                    break;

                case R.id.layout_receipt_explain:
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", getString(R.string.receipt_explain));
                    // The page URL is the member base address returned by RequestUrl.getMember()
                    // followed by a fixed instruction path.
                    mBundle.putString("url", RequestUrl.getMember() + "/static/invoice/instruction.html");
                    startNewActivity(SimpleWebViewActivity.class, false, mBundle);
                    break;
            }
        }
    }
}
