/*
 * Extends a web page with a paid card purchase through WeChat, driven by an RxBus event. A
 * RECEIVER_BUY_CARD Intent with a "message" extra makes MyReceiver show loading and request card
 * info for the current user. HttpResult turns that info into a PayJoin order on channel "wx" and
 * posts it. PayOrderInfoCallBack then launches the payment screen, and onActivityResult calls a
 * JavaScript function on the page with payId once payment succeeds. payId is the state carried
 * from HttpResult to onActivityResult, and every failure or empty path hides the loading progress.
 */
package com.eltalix.yanxishe.modules.coin;

import android.content.Intent;
import android.text.TextUtils;

import com.eltalix.yanxishe.entity.post.PayJoin;
import com.eltalix.yanxishe.httpclient.HttpRestManager;
import com.eltalix.yanxishe.httpclient.HttpRxCom;
import com.eltalix.yanxishe.httpclient.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.coin.api.CoinRequestApi;
import com.eltalix.yanxishe.modules.coin.bean.BuyCardInfo;
import com.eltalix.yanxishe.modules.coin.bean.BuyCardInfoNet;
import com.eltalix.yanxishe.modules.coin.bean.GetBuyCardInfo;
import account.AccountManager;
import com.eltalix.yanxishe.modules.pay.api.PayApiService;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ToolUtils;
import com.eltalix.yanxishe.web.WebViewActivity;
import com.pingplusplus.android.Pingpp;

public class VipTicketSendActivity extends WebViewActivity {
    public static final String RECEIVER_BUY_CARD = "RECEIVER_BUY_CARD";
    private PayApiService mApiService;
    private CoinRequestApi mCoinRequestApi;
    /**
     * Set from the card info in HttpResult and read later in onActivityResult for the JavaScript
     * success call.
     */
    private String payId;

    @Override
    protected void initData() {
        super.initData();

        mApiService = HttpRestManager.getInstance().create(PayApiService.class);

        mCoinRequestApi = HttpRestManager.getInstance().create(CoinRequestApi.class);

        // Subscribes MyReceiver, bound to this activity, so RECEIVER_BUY_CARD events start the
        // purchase chain.
        RxBus.getDefault().subscribe(new MyReceiver().bindComponent(this));

    }

    private class HttpResult extends CallBackBinder<BuyCardInfoNet> {

        @Override
        public void onSuccess(int requestCode, BuyCardInfoNet data) {
            BuyCardInfo mBuyCardInfo = data.getMjcard_info();
            // Without card info no order is posted; only the loading progress is hidden.
            if (mBuyCardInfo != null) {
                payId = mBuyCardInfo.getPay_id();
                PayJoin mPayJoin = new PayJoin();
                mPayJoin.setUid(AccountManager.getInstance(mContext).getUserId());
                mPayJoin.setPhone(AccountManager.getInstance(mContext).getPhone());
                // Amount and join type are sent as strings built by concatenating with an empty
                // string.
                mPayJoin.setAmount(mBuyCardInfo.getPay_money() + "");
                mPayJoin.setJoin_type(mBuyCardInfo.getJoin_type() + "");
                mPayJoin.setPay_id(payId);
                mPayJoin.setChannel("wx");

                // The order is only posted while the activity is not finishing.
                if (!isFinishing()) {
                    HttpRxCom.doApi(mApiService.postPayJoin(mPayJoin), new PayOrderInfoCallBack().bindLifeCycle(VipTicketSendActivity.this), true);
                }
            } else {
                hideLoadingProgress();
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            hideLoadingProgress();

        }
    }

    private class PayOrderInfoCallBack extends CallBackBinder<PayOrderInfoBean> {
        @Override
        public void onSuccess(int requestCode, PayOrderInfoBean data) {
            hideLoadingProgress();
            // The payment screen opens only when the order carries non-empty pingxx info; its
            // request code lets onActivityResult pick up the result.
            if (data != null && !TextUtils.isEmpty(data.getPingxx_info())) {
                startActivityForResult(ToolUtils.buildWeiXinPay(data.getPingxx_info(), mContext), Pingpp.REQUEST_CODE_PAYMENT);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            hideLoadingProgress();
        }
    }

    private class MyReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals(RECEIVER_BUY_CARD, intent.getAction())) {
                showLoading();
                // The wish words from the event become part of the card-info request, together
                // with the user id.
                String message = intent.getExtras().getString("message");

                GetBuyCardInfo mEntity = new GetBuyCardInfo();
                mEntity.setUser_id(AccountManager.getInstance(mContext).getUserId());
                mEntity.setWish_words(message);
                HttpRxCom.doApi(mCoinRequestApi.getBuyCardInfo(mEntity), new HttpResult().bindLifeCycle(VipTicketSendActivity.this));
            }

        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        hideLoadingProgress();
        // getPayResult reduces the request code, result code and Intent to a result string; only
        // "success" informs the page.
        String result = ToolUtils.getPayResult(arg0, arg1, arg2);
        if ("success".equals(result)) {
            // Passes payId, stored when the order was built, to the page's payGiftCardSuccess
            // function.
            hdWebview.loadOrignUrl("javascript:payGiftCardSuccess('" + payId + "')");
        }
    }
}
