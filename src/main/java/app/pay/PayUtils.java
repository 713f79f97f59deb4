/*
 * Static payment helpers around the Ping++ SDK: check a channel before paying, start the payment
 * from an Activity or androidx Fragment, and read the result Intent that comes back. Every failure
 * path reports code 1103 through KLog, and only the channel check also shows a toast.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.pay.R;
import com.pingplusplus.android.Pingpp;

import app.image.WxShareUtils;

/**
 * 付款统一的工具集合
 */
public class PayUtils {

    /**
     * 判断是否能进行支付，主要判断是否安装微信
     */
    public static Boolean isPayChannelAvailable(String payChannel) {
        if (TextUtils.isEmpty(payChannel)) {
            KLog.reportError("1103", "支付渠道错误", "未选择支付方式");
            ToastUtils.showShort("请选择支付方式");
            return Boolean.FALSE;
        }
        // Checked for any non-empty channel, but a missing app rejects only the wx channel; any
        // other non-empty value, known or not, passes as TRUE.
        boolean installed = WxShareUtils.isWxAppInstalled();
        if ("wx".equals(payChannel) && !installed) {
            KLog.reportError("1103", "支付渠道错误", "未安装微信");
            ToastUtils.showShortRes(R.string.pay_no_install_wchat);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * @return 返回 pay_result，数据异常时返回 null
     */
    public static String parsePayResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {

                if (data == null || data.getExtras() == null) {
                    KLog.reportError("1103", "支付失败", "数据异常data或者extra为空");
                    return null;
                }

                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息

                // A non-success result, including a null pay_result, is logged but still returned,
                // so callers get the raw value and do their own comparison.
                if (!"success".equals(result)) {
                    KLog.reportError("1103", "支付失败", "失败信息" + result + errorMsg);
                }
                return result;
            } else {
                KLog.reportError("1103", "支付失败", "RESULT_NOTOK" + requestCode);
            }
        }
        // Reached for a request code other than Ping++'s and after a non-OK result code; both
        // cases give null.
        return null;
    }

    /**
     * 进行支付
     *
     * @param context     上下文
     * @param payChannel  支付渠道
     * @param pingxx_info 获取到的pingxx_info
     */
    public static void createPayment(Object context, String payChannel, String pingxx_info) {
        KLog.recordWithDetail("PayUtils", "发起支付", payChannel);
        if (context == null) {
            KLog.reportError("1103", "支付行为 activity", " activity 为空");
            return;
        }
        // The context is typed Object so one entry point serves both Activity and Fragment; its
        // class name is used only to label the log entries.
        String contextName = context.getClass().getSimpleName();
        if (TextUtils.isEmpty(pingxx_info)) {
            KLog.reportError("1103", "接口返回错误", contextName + " 获取pingxx_info为空;payChannel:" + payChannel);
            return;
        }
        // This empty check comes before payChannel.equals below, so a null channel is logged here
        // instead of throwing.
        if (TextUtils.isEmpty(payChannel)) {
            KLog.reportError("1103", "支付渠道未知", contextName + " payChannel:" + payChannel);
            return;
        }
        if (payChannel.equals("wx") || payChannel.equals("alipay")) {
            // Only wx and alipay reach Ping++; for them, a context that is neither an Activity nor
            // an androidx Fragment is logged and ignored.
            if (context instanceof Activity) {
                Pingpp.createPayment((Activity) context, pingxx_info);
            } else if (context instanceof Fragment) {
                Pingpp.createPayment((Fragment) context, pingxx_info);
            } else {
                KLog.reportError("1103", "上下文未知", contextName + " payChannel:" + payChannel);
            }
        } else {
            KLog.reportError("1103", "支付渠道未知", contextName + " payChannel:" + payChannel);
        }
    }
}
