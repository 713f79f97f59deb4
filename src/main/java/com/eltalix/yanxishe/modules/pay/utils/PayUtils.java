/*
 * Bridges the Pingpp payment library: startPayment checks the host object, charge string and
 * channel, then hands the charge to Pingpp.createPayment. parsePayResult reads the outcome from
 * the request code, result code and Intent of an activity result. Every failure is logged through
 * KLog.logException under code "1103"; nothing is thrown, so callers see failures only as a
 * missing result. The two methods share no state; startPayment comes first, and parsePayResult is
 * then fed the values of the matching result callback.
 */
package com.eltalix.yanxishe.modules.pay.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.eltalix.debug.klog.KLog;
import com.pingplusplus.android.Pingpp;

public class PayUtils {


    /**
     * Returns the "pay_result" extra only when the request code is Pingpp.REQUEST_CODE_PAYMENT,
     * the result is RESULT_OK and extras exist, otherwise null. Other request codes return null
     * without logging, so every activity result can be passed through. A value other than
     * "success" is still returned, after it is logged together with "error_msg".
     */
    public static String parsePayResult(int requestCode, int resultCode, Intent data) {
        String pay_result = null;
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    pay_result = data.getExtras().getString("pay_result");
                    String errorMsg = data.getExtras().getString("error_msg");
                    if (!"success".equals(pay_result)) {
                        KLog.logException("1103", "支付失败", "失败信息" + pay_result + errorMsg);
                    }
                } else {
                    KLog.logException("1103", "支付失败", "数据异常data或者extra为空");
                }
            } else {
                KLog.logException("1103", "支付失败", "RESULT_NOTOK" + requestCode);
            }
        }
        return pay_result;
    }

    /**
     * 开始支付
     */
    public static void startPayment(Object activity, String payChannel, String pSinfo) {

        // The checks run in order: null host, empty charge string, empty channel, then unsupported
        // channel. The first one that fails logs and returns without starting a payment.
        if (activity == null) {
            KLog.logException("1103", "支付行为 activity", " activity 为空");
            return;
        }
        String exceptionFrom = activity.getClass().getSimpleName();
        if (TextUtils.isEmpty(pSinfo)) {
            KLog.logException("1103", "接口返回错误", exceptionFrom + " 获取pingxx_info为空;payChannel:" + payChannel);
            return;
        }
        if (TextUtils.isEmpty(payChannel)) {
            KLog.logException("1103", "支付渠道未知", exceptionFrom + " payChannel:" + payChannel);
            return;
        }
        if (payChannel.equals("wx") || payChannel.equals("alipay")) {
            // The host is typed Object so one method serves both hosts; these instanceof checks
            // pick the matching Pingpp overload, and an androidx Fragment is the only non-Activity
            // host accepted.
            if (activity instanceof Activity) {
                Pingpp.createPayment((Activity) activity, pSinfo);
            } else if (activity instanceof Fragment) {
                Pingpp.createPayment((Fragment) activity, pSinfo);
            } else {
                KLog.logException("1103", "上下文未知", exceptionFrom + " payChannel:" + payChannel);
            }
        } else {
            KLog.logException("1103", "支付渠道未知", exceptionFrom + " payChannel:" + payChannel);
        }
    }
}
