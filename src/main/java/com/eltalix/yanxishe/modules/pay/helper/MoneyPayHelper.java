/*
 * Starts a paid course order. payCourse copies the caller's arguments into a PayCourse, adds the
 * uid from AccountManager, submits the order and hands the response to an inner callback. That
 * callback uses the stored activity and channel. A non-empty pingxx_info goes to
 * PayUtils.createPayment to open the payment, and an empty one is reported as error 1103. Failed
 * requests hide the loading indicator and are reported only while a network connection exists.
 */
package com.eltalix.yanxishe.modules.pay.helper;

import android.text.TextUtils;

import app.common.NetworkUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.pay.PayUtils;
import app.pay.net.PurchaseApi;
import account.AccountManager;
import callback.HttpCallback;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.modules.pay.bean.post.PayCourse;

public class MoneyPayHelper {
    private AbsBaseActivity activity;
    private PurchaseApi api;
    private String channel;

    public void payCourse(AbsBaseActivity activity, int pay_type,String channel,String course_id, String course_title,
                          String amount, int pay_yanzhi, int gift_id, String group_id, String app_channel){
        this.activity=activity;
        // The channel is kept because PayOrderCallback passes it to PayUtils.createPayment
        // together with the returned order info.
        this.channel=channel;
        api= HttpRestManager.getInstance().createService(PurchaseApi.class);

        PayCourse payCourse=new PayCourse();
        payCourse.setUid(AccountManager.getInstance().getUid2());
        payCourse.setCourse_id(course_id);
        payCourse.setChannel(channel);
        payCourse.setCourse_title(course_title);
        payCourse.setAmount(amount);
        payCourse.setGift_id(gift_id);
        payCourse.setGroup_id(group_id);
        payCourse.setApp_channel(app_channel);
        payCourse.setPay_yanzhi(pay_yanzhi);
        payCourse.setPay_type(pay_type);
        HttpResultMerger.subscribeWithFlagAndCallback(api.payCourse(payCourse),new PayOrderCallback().bindLifeCycle(activity), true);
    }

    private class PayOrderCallback extends HttpCallback<PayOrderInfoBean>{

        @Override
        public void onSuccess(int status, PayOrderInfoBean data) {
            if (activity!=null) {
                activity.hideLoadingProgress();
            }

            // The payment can only start from a non-empty pingxx_info. If it is empty, no payment
            // screen opens and only an error report is logged.
            if (!TextUtils.isEmpty(data.getPingxx_info())){
                PayUtils.createPayment(activity,channel,data.getPingxx_info());
            }else {
                EltaLixLog.reportError("1103","接口返回错误","MoneyPayHelper_获取pingxx_info空");
            }

        }

        @Override
        public void onFail(int status, Throwable throwable) {
            if (activity!=null) {
                activity.hideLoadingProgress();
            }

            // Failures while offline just hide the progress indicator. Only failures that happen
            // with a connection are reported, along with the throwable.
            if (NetworkUtils.isNetworkConnected()) {
                EltaLixLog.reportThrowableWithMessage("1103", "接口请求错误","MoneyPayHelper_pay_course", throwable);
            }
        }
    }
}
