/*
 * Process-wide singleton that starts purchase and membership flows and routes to pages with
 * ARouter. Callers first call startJoin to store the current activity. The join methods dispatch
 * on joinType to a toast, an H5 URL, the join-pay page, or an order request whose PayMentCallback
 * opens either a web page or the pay page. joinCourse fetches course details and opens the pay
 * page from CourseDetailCallback. A PaySuccessReceiver, registered on RxBus once, reacts to
 * payment-success events. resultUrl and giftId are shared fields that the callbacks read later.
 */
package com.eltalix.yanxishe.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.EventReceiver;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.HttpUtils;
import com.eltalix.connect.old.RequestUrl;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.connect.uicallback.CallBackBinderWithMultipage;
import com.eltalix.debug.klog.KLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.entity.CourseBuyButtonItem;
import com.eltalix.yanxishe.join.IJoinSkuHelper;
import com.eltalix.yanxishe.joinpay.R;
import com.eltalix.yanxishe.modules.pay.api.JoinPayApiService;
import com.eltalix.yanxishe.modules.pay.api.PayApiService;
import com.eltalix.yanxishe.modules.pay.bean.PayCourseDetail;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.modules.pay.bean.PayMent;
import com.eltalix.yanxishe.tools.AppBroadcasts;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class JoinSkuHelper implements IJoinSkuHelper {
    /**
     * Set by startJoin and null until then. While it is null, openUrl does nothing and no loading
     * indicator is shown.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Held weakly, so a listener with no other strong reference can be collected and is then
     * skipped.
     */
    private WeakReference<OnJoinSucceedListener> joinSucceedListener;

    /**
     * Stops joinCourse from sending a second detail request while one is outstanding.
     */
    private boolean joinInProgress = false;
    /**
     * giftId and resultUrl hold the values from the latest call that set them. Callbacks read them
     * when the response arrives, so a newer call overwrites them for any pending response.
     */
    private int giftId;
    private String resultUrl;

    /**
     * Runs once through SingletonHolder, so exactly one PaySuccessReceiver is registered for the
     * process.
     */
    private JoinSkuHelper() {
        RxBus.getInstance().register(new PaySuccessReceiver());
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static JoinSkuHelper instance = new JoinSkuHelper();
    }

    public static JoinSkuHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Must be called before the join methods so they have an activity for loading indicators and
     * navigation.
     */
    @Override
    public void startJoin(FragmentActivity reference) {
        activityRef = new WeakReference<>(reference);
    }

    /**
     * A plain join with no extra details: joinTimes and useYxsMonth are "0", and resultUrl and
     * groupId are empty.
     */
    public void join(String joinType, String appChannel, String otherParameter) {
        handleJoin(joinType, appChannel, "", "0", "0"
                , "", otherParameter);
    }

    @Override
    public void joinSku(String joinType, String appChannel) {
        join(joinType, appChannel, "");
    }

    /**
     * Dispatch works as follows: yxs requests a membership order, cxy18_join opens the join-pay
     * page directly, and any other type requests a period-purchase order. isPayForOther is sent as
     * 1 or 0.
     */
    @Override
    public void joinSkuWithDetails(String joinType, String joinTimes, String useYxsMonth, String resultUrl, String appChannel, String groupId, String otherParameter, boolean isPayForOther) {
        this.resultUrl = resultUrl;
        if ("yxs".equals(joinType)) {  // 研习社加入
            joinYxs(joinType,joinTimes, appChannel, groupId,  resultUrl, otherParameter,isPayForOther);
        } else if ("cxy18_join".equals(joinType)){
            openJoinPay(joinType, appChannel);
        }else {
            // The loading indicator is shown, and the callback bound, only while the activity is
            // alive. The request is sent either way.
            PayMentCallback payMentCallback = new PayMentCallback(joinType, joinTimes, appChannel, useYxsMonth, otherParameter, groupId);
            if (activityRef != null) {
                FragmentActivity activity = activityRef.get();
                if (activity != null) {
                    if (activity instanceof AbsBaseActivity) {
                        ((AbsBaseActivity) activity).showLoading();
                    }
                    payMentCallback.bindActivity(activity);
                }
            }
            PayApiService service = HttpRestManager.getInstance().createService(PayApiService.class);
            HttpRxCom.subscribeWithCallback(service.buyPeriod(joinType, joinTimes, useYxsMonth, appChannel, groupId, otherParameter, isPayForOther ? 1:0), payMentCallback);
        }
    }

    /**
     * Adds two cases ahead of joinSkuWithDetails: qkl shows an error toast, and cxy opens an H5
     * page whose URL gets app_channel through HttpUtils.appendCommonParams. On this path
     * isPayForOther is always false.
     */
    public void handleJoin(String joinType, String appChannel, String resultUrl, String joinTimes, String useYxsMonth, String groupId, String otherParameter) {
        if (TextUtils.equals(joinType, "qkl")) {
            ToastUtils.show(ResUtils.getString2(R.string.join_buy_error));
        } else if ("yxs".equals(joinType)) {
            joinYxs(joinType,joinTimes, appChannel, groupId,  resultUrl, otherParameter,false);
        } else if ("cxy".equals(joinType)) {
            String hostUrl = RequestUrl.getToolsH5Host() + "/cxy180205/app_index.html";
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("app_channel",appChannel);
            String cxyUrl = HttpUtils.appendCommonParams(hostUrl, parameter);
            openUrl(cxyUrl);
        } else if ("cxy18_join".equals(joinType)){
            openJoinPay(joinType, appChannel);
        } else {
            joinSkuWithDetails(joinType, joinTimes, useYxsMonth, resultUrl, appChannel, groupId, otherParameter, false);
        }
    }

    /**
     * A nonzero giftId or a groupId other than "0" selects the detail request that carries the
     * gift and group. For example, giftId 0 with groupId "0" uses the plain course-detail request.
     */
    public void joinCourse(String courseId, final int giftId, String resultUrl, String groupId, String appChannel) {
        // Ignored while joinInProgress is set; CourseDetailCallback clears it when the response
        // arrives or on failure.
        if (joinInProgress) {
            return;
        }
        joinInProgress = true;
        this.resultUrl = resultUrl;
        this.giftId = giftId;
        boolean isGift = giftId != 0;
        boolean isGroupBuy = !"0".equals(groupId);
        JoinPayApiService joinPayApiService = HttpRestManager.getInstance().createService(JoinPayApiService.class);
        if (isGift || isGroupBuy) {
            HttpRxCom.subscribeWithCallback(joinPayApiService.getCourseDetailWithGift(courseId, String.valueOf(giftId), groupId), new CourseDetailCallback(isGift, groupId, appChannel));
        } else {
            HttpRxCom.subscribeWithCallback(joinPayApiService.getCourseDetail(courseId), new CourseDetailCallback(isGift, groupId, appChannel));
        }
    }

    /**
     * Parses the URL into a Uri and lets ARouter resolve it to a route, navigating from the held
     * activity.
     */
    public void openUrl(String url) {
        if (activityRef != null && activityRef.get() != null) {
            Uri uri = Uri.parse(url);
            ARouter.getInstance().build(uri).navigation((Context) activityRef.get());
        }
    }

    public void setJoinSucceedListener(OnJoinSucceedListener joinSucceedListener) {
        this.joinSucceedListener = new WeakReference<>(joinSucceedListener);
    }

    /**
     * A non-static inner class, so it can clear joinInProgress and read the singleton's resultUrl
     * and giftId.
     */
    private class CourseDetailCallback extends CallBackBinder<PayCourseDetail> {

        boolean hasGift;
        String appChannel;
        String groupId;

        CourseDetailCallback(boolean hasGift, String groupId, String appChannel) {
            this.hasGift = hasGift;
            this.groupId = groupId;
            this.appChannel = appChannel;
        }

        @Override
        public void onSuccess(int requestId, PayCourseDetail courseDetail) {
            // Cleared first so that every return below releases the guard.
            joinInProgress = false;
            if (courseDetail == null) {
                KLog.report("1103", "支付错误", "单课购买错误服务器数据错误，mCourseDetail为空;");
                return;
            }
            // Without a gift, a missing playback button is treated as already purchased. With a
            // gift, the flow goes on to the buy-item check.
            if (!hasGift && courseDetail.getPlayback_button() == null) {
                ToastUtils.show("您已经购买该课程");
                return;
            }
            // The pay page opens only when both the playback button and its buy item exist.
            // Otherwise a log line is written.
            if (courseDetail.getPlayback_button() != null && courseDetail.getPlayback_button().getBuy_item() != null) {
                CourseBuyButtonItem buyItem = courseDetail.getPlayback_button().getBuy_item();
                BDCourse courseMeta = courseDetail.getCourse_meta();
                String buyDesc = courseDetail.getPlayback_button().getBuy_item().getMoney_buy_desc();
                Bundle bundle = new Bundle();
                bundle.putSerializable("buy_data", buyItem);
                bundle.putSerializable("course_meta", courseMeta);
                bundle.putString("buy_desc", buyDesc);
                bundle.putString("result_url", resultUrl);
                bundle.putInt("gift_id", giftId);
                bundle.putString("app_channel", appChannel);
                bundle.putString("group_id", groupId);
                bundle.putBoolean("to_JoinPayActivity", true);
                // Navigates without passing a context, unlike the routes that pass the held
                // activity.
                ARouter.getInstance().build("/pay/joinpay").with(bundle).navigation();
                joinInProgress = false;
            } else {
                KLog.log("JoinSkuHelper", "单课购买错误服务器数据错误，getBuy_item;");
            }
        }

        @Override
        public void onFail(int requestId, Throwable ex) {
            joinInProgress = false;
        }
    }

    /**
     * Acts only on intents with action RESULT_PAY_SUCCESS and non-null extras. A non-empty url in
     * the extras takes priority: it is opened, and the listener and success page are skipped.
     * Otherwise the listener is notified, the success page opens, and the main home refresh is
     * broadcast.
     */
    private class PaySuccessReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent intent) {
            if (TextUtils.equals(intent.getAction(), "RESULT_PAY_SUCCESS")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String payType = bundle.getString("channel");
                    String url = bundle.getString("url");
                    String orderType = bundle.getString("order_type");
                    PayInfo payInfo = (PayInfo) bundle.getSerializable("data");
                    if (!TextUtils.isEmpty(url)) {
                        openUrl(url);
                        return;
                    }
                    if (joinSucceedListener != null) {
                        OnJoinSucceedListener listener = joinSucceedListener.get();
                        if (listener != null) {
                            listener.onSucceed();
                        }
                    }
                    openPaySuccess(payType, payInfo, orderType);
                    AppBroadcasts.refreshMainHome();
                }
            }
        }
    }

    /**
     * Passes the held activity, or null when none is held, as the navigation context.
     */
    private void openPaySuccess(String payType, PayInfo data, String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("order_type", orderType);
        bundle.putString("pay_channel", payType);
        bundle.putSerializable("data", data);
        FragmentActivity activity = activityRef != null ? activityRef.get() : null;
        ARouter.getInstance().build("/pay/success").with(bundle).navigation(activity);
    }

    /**
     * Carries the order parameters of one request. resultUrl is read from the singleton when the
     * response arrives, not captured here.
     */
    private class PayMentCallback extends CallBackBinderWithMultipage<PayMent> {

        private String joinType;
        private String joinTimes;
        private String appChannel;
        private String useYxsMonth;
        private String otherParameter;
        private String groupId;


        PayMentCallback(String joinType, String joinTimes, String appChannel, String useYxsMonth, String otherParameter, String groupId) {
            this.joinType = joinType;
            this.joinTimes = joinTimes;
            this.appChannel = appChannel;
            this.useYxsMonth = useYxsMonth;
            this.otherParameter = otherParameter;
            this.groupId = groupId;
        }

        @Override
        public void onSuccess(int requestId, PayMent payMent) {
            // goto_type 0 opens the returned join URL in the default web page. 1 opens the pay
            // page with the payment info, sending joinType as order_type and joinTimes as
            // join_type. Any other value is reported. The loading indicator is hidden in all three
            // cases.
            if (payMent.getGoto_type() == 0) { // h5页面
                FragmentActivity activity = activityRef != null ? activityRef.get() : null;
                Bundle bundle = new Bundle();
                bundle.putString("url", payMent.getJoin_url());
                bundle.putString("title", ResUtils.getString2(R.string.personal_join_eltalix));
                ARouter.getInstance().build("/web/default").with(bundle).navigation(activity);
            } else if (payMent.getGoto_type() == 1) { // 支付页面
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", payMent.getPayment_info());
                bundle.putString("order_type", joinType);
                bundle.putString("join_type", joinTimes);
                bundle.putString("result_url", resultUrl);
                bundle.putString("app_channel", appChannel);
                bundle.putString("use_yxs_month", useYxsMonth);
                bundle.putString("other_parameter", otherParameter);
                bundle.putString("group_id", groupId);
                bundle.putBoolean("to_JoinPayActivity", true);
                ARouter.getInstance().build("/pay/joinpay").with(bundle).navigation();
            } else {
                KLog.report("1103", "支付错误", "订单生产错误, " + " getGoto_type错误;" + payMent.toString());
            }
            if (activityRef != null) {
                FragmentActivity activity = activityRef.get();
                if (activity != null && activity instanceof AbsBaseActivity) {
                    ((AbsBaseActivity) activity).hideLoadingProgress();
                }
            }
        }

        /**
         * Shows the exception message, passes it to the listener's onSucceedWithMessage, then
         * hides the loading indicator.
         */
        @Override
        public void onFail(int requestId, Throwable ex) {
            if (ex != null) {
                ToastUtils.show(ex.getMessage());
            }
            if (joinSucceedListener != null) {
                OnJoinSucceedListener listener = joinSucceedListener.get();
                if (listener != null) {
                    listener.onSucceedWithMessage(ex.getMessage());
                }
            }
            if (activityRef != null) {
                FragmentActivity activity = activityRef.get();
                if (activity != null && activity instanceof AbsBaseActivity) {
                    ((AbsBaseActivity) activity).hideLoadingProgress();
                }
            }
        }
    }

    /**
     * Requests a membership order. useYxsMonth is not sent and is set to empty in the callback, so
     * the pay page receives an empty use_yxs_month.
     */
    private void joinYxs(String joinType, String joinTimes, String appChannel, String groupId,  String resultUrl, String otherParameter, boolean isPayForOther) {
        this.resultUrl = resultUrl;
        JoinPayApiService service = HttpRestManager.getInstance().createService(JoinPayApiService.class);
        PayMentCallback payMentCallback = new PayMentCallback(joinType, joinTimes, appChannel, "", otherParameter, groupId);
        if (activityRef != null) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                if (activity instanceof AbsBaseActivity) {
                    ((AbsBaseActivity) activity).showLoading();
                }
                payMentCallback.bindActivity(activity);
            }
        }

        HttpRxCom.subscribeWithCallback(service.buyAppMember(appChannel, joinTimes, groupId, otherParameter, isPayForOther ? 1:0), payMentCallback);
    }

    /**
     * Opens the join-pay page with only order_type and app_channel and sends no order request
     * first. The strings are stored with putSerializable, which works because String is
     * Serializable.
     */
    private void openJoinPay(String joinType, String appChannel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_type", joinType);
        bundle.putSerializable("app_channel", appChannel);
        FragmentActivity activity = activityRef != null ? activityRef.get() : null;
        ARouter.getInstance().build("/pay/joinpay").with(bundle).navigation(activity);
    }
}
