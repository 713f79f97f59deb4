/*
 * A payment screen for a PayJoin order. In coin-shop mode, initData reads the order from the
 * intent and bindData shows its price and description. Tapping either option layout sets payType
 * and swaps the selection icons. The pay button puts the chosen channel on the order and posts it
 * through PurchaseApi.charge. PayOrderCallback passes the returned pingxx_info to
 * PayUtils.createPayment. The result comes back in onActivityResult: a success string, in
 * coin-shop mode, posts an intent on RxBus and closes the page. payType is shared by the click
 * handler, getChannelName and the logs.
 */
package com.eltalix.yanxishe.modules.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.joinpay.R;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.modules.pay.bean.post.PayJoin;

import app.common.NetworkUtils;
import app.common.ResourceUtils;
import app.event.RxBus;
import app.pay.PayUtils;
import app.pay.net.PurchaseApi;
import callback.HttpCallback;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

public class PayActivity extends AbsBaseActivity {
    /**
     * The only request type that loads payJoin and allows a charge; any other type makes the pay
     * button report an error.
     */
    public final static int TYPE_COIN_SHOP = 2;

    /**
     * Sent when the back button is pressed.
     */
    public final static int RESULT_ABANDON = 0;
    public final static int RESULT_SUCCESS = 1;

    /**
     * Created in initData; used by the pay button to post the charge.
     */
    private PurchaseApi payService;

    private BackButton backButton;
    private TextView priceView;//支付价格
    private LinearLayout weixinLayout;//微信布局
    private LinearLayout zhifubaoLayout;//支付宝布局
    private ImageView weixinChooseIcon;//微信选择图片
    private ImageView zhifubaoChooseIcon;//支付宝选择图片
    private Button payButton;//支付按钮
    private TextView contentView;//支付描述

    /**
     * Starts at 0, matching the first option, and changes only through the two option layouts.
     */
    private int payType = 0;//支付方式 0微信 1支付宝
    /**
     * Stays -1 when the intent has no extras or no "type".
     */
    private int requestType = -1;//请求类型
    private PayJoin payJoin;//支付实体信息
    private CallBackListener clickListener;

    @Override
    protected int getSceneTag() {
        return 185714;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_pay);
        priceView = (TextView) findViewById(R.id.text_pay_price);
        weixinLayout = (LinearLayout) findViewById(R.id.layout_pay_weixin);
        zhifubaoLayout = (LinearLayout) findViewById(R.id.layout_pay_zhifubao);
        weixinChooseIcon = (ImageView) findViewById(R.id.image_pay_choose_weixin);
        zhifubaoChooseIcon = (ImageView) findViewById(R.id.image_pay_choose_zhifubao);
        payButton = (Button) findViewById(R.id.button_pay);
        contentView = (TextView) findViewById(R.id.text_pay_content);
    }

    @Override
    protected void initData() {
        payService = HttpRestManager.getInstance().createService(PurchaseApi.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // The -1 default leaves the screen in no mode, so nothing is filled in and paying only
            // reports an error.
            requestType = bundle.getInt("type", -1);
            if (requestType == TYPE_COIN_SHOP) {
                payJoin = (PayJoin) bundle.getSerializable("payInfo");
            }
        }
        // One listener instance serves all four clickable views; bindListener needs it, so
        // initData must run first.
        clickListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        if (requestType == TYPE_COIN_SHOP) {
            // The amount string is parsed as an int and divided by 100: "1990" shows as 19.9. A
            // non-numeric amount throws NumberFormatException.
            priceView.setText(String.valueOf((float) Integer.valueOf(payJoin.getAmount()) / 100.0));
            contentView.setText(payJoin.getPay_desc());
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);
        weixinLayout.setOnClickListener(clickListener);
        zhifubaoLayout.setOnClickListener(clickListener);
        payButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loading is hidden before the result is parsed, so it also closes on a cancelled or
        // failed payment.
        hideLoadingProgress();
        String result = PayUtils.parsePayResult(requestCode, resultCode, data);
        // Compares against the constants_success string resource; any other result leaves the page
        // open.
        if (ResourceUtils.getString2(R.string.constants_success).equals(result)) {
            if (requestType == TYPE_COIN_SHOP) {
                Intent intent = new Intent();
                intent.setAction("ACTION_COIN_SHOP_MONEY_PAY_SUCCESS");
                // The intent's action tells RxBus subscribers that the coin-shop payment
                // succeeded.
                RxBus.getInstance().post(intent);
            }
            finish();
        }
    }

    private String getChannelName() {
        // Maps payType to a channel name: 1 gives "alipay", and a value other than 0 or 1 gives
        // null.
        switch (payType) {
            case 0:
                return "";
            case 1:
                return "alipay";
            default:
                return null;
        }
    }

    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_pay) {
                // The back button reports RESULT_ABANDON with no data.
                setResult(RESULT_ABANDON, true, null);
            } else if (id == R.id.layout_pay_weixin) {
                // Each option click sets payType and swaps both icons, so exactly one option shows
                // as chosen.
                payType = 0;
                weixinChooseIcon.setBackgroundResource(R.mipmap.selector_choose);
                zhifubaoChooseIcon.setBackgroundResource(R.mipmap.selector_un_choose);
            } else if (id == R.id.layout_pay_zhifubao) {
                payType = 1;
                weixinChooseIcon.setBackgroundResource(R.mipmap.selector_un_choose);
                zhifubaoChooseIcon.setBackgroundResource(R.mipmap.selector_choose);
            } else if (id == R.id.button_pay) {
                // The pay path depends on the mode: coin-shop mode with a loaded order charges,
                // and every other case is reported.
                showLoading(true);
                if (requestType == TYPE_COIN_SHOP) {
                    if (payJoin != null) {
                        // The channel is read when the button is pressed, so the latest option
                        // tapped is the one charged.
                        payJoin.setChannel(getChannelName());
                        // The charge is subscribed with a callback bound to this activity's
                        // lifecycle.
                        HttpResultMerger.subscribeWithFlagAndCallback(payService.charge(payJoin),
                                new PayOrderCallback().bindLifeCycle(PayActivity.this), true);
                    } else {
                        // A missing order is reported instead of charged.
                        EltaLixLog.reportError("1103", "", "button_pay_payType" + payType);
                    }
                } else {
                    EltaLixLog.reportError("1103", "", "button_pay_payType" + payType);
                }
            }
        }
    }

    /**
     * 支付回调
     */
    private class PayOrderCallback extends HttpCallback<PayOrderInfoBean> {
        @Override
        public void onSuccess(int code, PayOrderInfoBean result) {
            // Loading is hidden on both paths, whether or not pingxx_info is present.
            hideLoadingProgress();
            // A null or empty pingxx_info is reported and no payment is started.
            if (!TextUtils.isEmpty(result.getPingxx_info())) {
                // The channel is worked out again from payType when the response arrives.
                PayUtils.createPayment(PayActivity.this, getChannelName(), result.getPingxx_info());
            } else {
                EltaLixLog.reportError("1103", "",
                        "\u83b7\u53d6pingxx_info\u4e3a\u7a7a;payType:" + payType);
            }
        }

        @Override
        public void onFail(int code, Throwable error) {
            hideLoadingProgress();
            // Failures are reported only while the network is connected, so offline errors go
            // unlogged.
            if (NetworkUtils.isNetworkConnected()) {
                EltaLixLog.reportThrowableWithMessage("1103", "",
                        "\u83b7\u53d6\u8ba2\u5355\u4fe1\u606f\u51fa\u9519payType" + payType, error);
            }
        }
    }
}
