/*
 * Runs a payment in two steps. requestCharge checks the activity, the channel and, for WeChat,
 * that the app is installed, then builds a PayJoin from a PayInfo, sends the charge request and
 * shows loading. ChargeCallback hides loading on both outcomes. On success it stamps the chosen
 * channel onto the returned PayOrderInfoBean and publishes it through payOrderLiveData.
 * payByChannel reads that stamped channel, so it needs a bean that came back from a charge; it
 * passes the bean's pingxx_info to PayUtils only for the wx and alipay channels.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.modules.pay.bean.post.PayJoin;
import com.eltalix.yanxishe.pay.R;
import com.eltalix.yanxishe.viewmodel.BaseViewModel;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import app.image.WxShareUtils;

import app.pay.PayUtils;

import app.pay.net.PurchaseApi;

import app.common.NetworkUtils;

import callback.HttpCallback;

public class PayViewModel extends BaseViewModel {

    /**
     * Created lazily on the first charge and reused for later ones.
     */
    private PurchaseApi payApi;

    /**
     * Receives charge results, including null when the response carries no bean.
     */
    private MutableLiveData<PayOrderInfoBean> payOrderLiveData = new MutableLiveData<>();

    public MutableLiveData<PayOrderInfoBean> getPayOrderLiveData() {
        return payOrderLiveData;
    }

    /**
     * Turns a charge result into a platform payment call. A null bean or an empty pingxx_info is
     * logged, and only the null bean also shows a toast.
     */
    public void payByChannel(Activity activity, PayOrderInfoBean payOrderInfoBean) {
        if (payOrderInfoBean == null) {
            EltaLixLog.reportError("1103","数据异常","PayOrderInfoBean为空");
            ToastUtils.showShort("支付数据错误");
            return;
        }

        String payChannel = payOrderInfoBean.getPayChannel();
        // Any channel other than "wx" or "alipay" is logged without user feedback.
        if (TextUtils.equals(payChannel, "wx") ||
            TextUtils.equals(payChannel, "alipay")
        ) {
            String pingXx = payOrderInfoBean.getPingxx_info();
            if (!TextUtils.isEmpty(pingXx)) {
                PayUtils.createPayment(activity, payChannel, pingXx);
            } else {
                EltaLixLog.reportError("1103","接口返回错误","PayViewModel_获取pingxx_info为空");
            }
        } else {
            EltaLixLog.reportError("1103","支付渠道未知","支付渠道" + payChannel);
        }
    }

    /**
     * Guards run in order and each returns early, so at most one error is reported per call.
     */
    public void requestCharge(Activity activity, PayInfo payInfo, String payChannel) {
        if (activity == null) {
            EltaLixLog.reportError("1103", "状态异常", "activity空");
            return;
        }

        if (TextUtils.isEmpty(payChannel)) {
            EltaLixLog.reportError("1103", "支付渠道错误", "未选择支付方式");
            ToastUtils.showShort("请选择支付方式");
            return;
        }

        // Checked for every channel, but it only blocks "wx"; alipay proceeds whether or not
        // WeChat is installed.
        boolean isWeChatApiInstalled = WxShareUtils.isWxAppInstalled();
        if ("wx".equals(payChannel) && !isWeChatApiInstalled) {
            EltaLixLog.reportError("1103", "支付渠道错误", "未安装微信");
            ToastUtils.showShortRes(R.string.pay_no_install_wchat);
            return;
        }

        if (payApi == null) {
            payApi = HttpRestManager.getInstance().createService(PurchaseApi.class);
        }

        PayJoin payJoin = new PayJoin();
        // String concatenation turns the numeric pay money into its text form.
        payJoin.setAmount("" + payInfo.getPay_money());
        payJoin.setPay_id(payInfo.getPay_id());
        payJoin.setOrder_type(payInfo.getOrder_type());
        // The pay type is always sent as "0".
        payJoin.setPay_type(String.valueOf(0));
        payJoin.setChannel(payChannel);
        //发起支付
        HttpResultMerger.subscribeWithFlagAndCallback(payApi.charge(payJoin), new ChargeCallback(payChannel), true);
        // Loading is cleared by ChargeCallback on success or failure.
        showLoading();
    }

    /**
     * An inner, non-static class so it can post to the enclosing payOrderLiveData and call its
     * hideLoading. It keeps the channel from the request so the result can carry it.
     */
    private class ChargeCallback extends HttpCallback<PayOrderInfoBean> {
        private final String payChannel;

        public ChargeCallback(String payChannel) {
            this.payChannel = payChannel;
        }

        @Override
        public void onSuccess(int responseCode, PayOrderInfoBean payOrderInfoBean) {
            if (payOrderInfoBean != null) {
                payOrderInfoBean.setPayChannel(payChannel);
            }

            // postValue is used so the result can be delivered from a non-main thread.
            payOrderLiveData.postValue(payOrderInfoBean);
            PayViewModel.this.hideLoading();
        }

        @Override
        public void onFail(int responseCode, Throwable t) {
            PayViewModel.this.hideLoading();
            // Failures are reported only while a network is connected; offline failures just hide
            // loading.
            if (NetworkUtils.isNetworkConnected()) {
                EltaLixLog.reportThrowableWithMessage("1103","接口请求错误", "pay_charge" + payChannel, t);
            }
        }
    }
}
