/*
 * Starts purchases for several order types and follows them to the pay page. Some types ask the
 * server for an order and route its reply, while others open a join page or an H5 page directly.
 * One shared instance keeps weak references to the current activity, set by showShareDialog, and
 * to a listener, set by setCallback. It also holds resultUrl, giftId and paying, which the request
 * callbacks read when they run. showShareDialog should be called first, since loading indicators,
 * openUrl and most navigation use that activity. A bus receiver registered at construction handles
 * payment success.
 */
package app.pay2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.HttpResult;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.comdata.BDCourse;
import com.eltalix.yanxishe.entity.CourseBuyButtonItem;
import com.eltalix.yanxishe.joinpay.R;
import com.eltalix.yanxishe.modules.pay.bean.PayCourseDetail;
import com.eltalix.yanxishe.modules.pay.bean.PayInfo;
import com.eltalix.yanxishe.modules.pay.bean.PayMent;
import com.eltalix.yanxishe.tools.AppBroadcasts;

import app.api.UrlConfig;
import callback.BaseListCallback;
import callback.HttpCallback;
import app.common.ResourceUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpRequestUtils;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.pay.net.CourseInfoApi;
import app.pay.net.PurchaseApi;
import router.Router;
import app.share2.ShareActions;

import io.reactivex.Flowable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class JoinPayHelper implements ShareActions {


    /**
     * Last result URL given to a purchase call. Callbacks copy it into the pay page bundle when
     * they run, so a newer call replaces the value an earlier request will send.
     */
    private String resultUrl;
    /**
     * Gift id from the latest queryJoinStatus call, sent on as gift_id by CourseBuyCallback.
     */
    private int giftId;
    /**
     * Blocks overlapping single-course queries. It is set in queryJoinStatus and cleared only when
     * CourseBuyCallback succeeds or fails, so a request that never completes blocks later queries.
     */
    private boolean paying = false;

    /**
     * Weak references keep the long-lived instance from holding the activity or listener alive.
     * Once they are collected, the steps that need them are skipped or receive null.
     */
    private WeakReference<FragmentActivity> activityRef;
    private WeakReference<ShareActions.ShareListener> callbackRef;

    /**
     * Runs once, because only SingletonHolder builds an instance, so the payment result receiver
     * is registered exactly once.
     */
    private JoinPayHelper() {
        RxBus.getInstance().subscribeIntent(new PayResultReceiver());
    }

    /**
     * Opens the join pay page directly with only the order type and channel; no order is requested
     * from the server.
     */
    private void launchJoinPage(String user_type, String payChannel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_type", user_type);
        bundle.putSerializable("app_channel", payChannel);
        FragmentActivity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        Router.getInstance().build("/pay/joinpay").with(bundle).navigation(activity);
    }

    /**
     * Shows the loading indicator when the activity supports it, ties the callback to that
     * activity, then asks buyMember for an order, with validate sent as 1 or 0. The reply goes to
     * PayMentCallback.
     */
    private void startYxsPurchase(String user_type, String join_type, String payChannel, String marketChannel, String resultUrl, String leaveword, boolean validate) {
        this.resultUrl = resultUrl;
        CourseInfoApi courseInfoApi = HttpRestManager.getInstance().createService(CourseInfoApi.class);
        // The yxs path has no school term, so an empty string fills that slot.
        PayMentCallback payMentLoader = new PayMentCallback(user_type,join_type,payChannel,"",leaveword,marketChannel);
        if (activityRef != null) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                if (activity instanceof AbsBaseActivity) {
                    ((AbsBaseActivity) activity).showLoading();
                }
                payMentLoader.bindLifeCycle(activity);
            }
        }
        Flowable<HttpResult<PayMent>> flowable = courseInfoApi.buyMember(payChannel,
                join_type, marketChannel, leaveword, validate ? 1 : 0);
        HttpResultMerger.subscribeWithCallback(flowable, payMentLoader);
    }


    /**
     * Created on the first getInstance() call; class initialization makes the creation happen
     * once.
     */
    private static class SingletonHolder {
        private static JoinPayHelper instance = new JoinPayHelper();
    }

    public static JoinPayHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener itself, or onResult and
     * onDismiss are silently skipped.
     */
    public void setCallback(ShareActions.ShareListener callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    private void navigateToPaySuccess(String payChannel, PayInfo payInfo, String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("order_type", orderType);
        bundle.putString("pay_channel", payChannel);
        bundle.putSerializable("data", payInfo);

        FragmentActivity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        Router.getInstance().build("/pay/success").with(bundle).navigation(activity);
    }

    /**
     * Starts a payment with an empty leaveword and the defaults of startPayment.
     */
    @Override
    public void share(String orderType, String payChannel) {
        startPayment(orderType, payChannel, "");
    }

    /**
     * Only records the activity for later loading indicators and navigation.
     */
    @Override
    public void showShareDialog(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 按订单类型创建订单并跳转到支付页面
     */
    @Override
    public void shareWithDetails(String user_type, String join_type, String
            school_term, String url, String payChannel, String marketChannel, String leaveword, boolean validate) {
        this.resultUrl = url;
        // yxs requests a member order, cxy18_join opens the join page without a request, and any
        // other type requests a period order with the school term.
        if ("yxs".equals(user_type)) {
            startYxsPurchase(user_type, join_type, payChannel, marketChannel, url, leaveword, validate);
        } else if ("cxy18_join".equals(user_type)) {
            launchJoinPage(user_type, payChannel);
        } else {       // 其他支付逻辑
            PayMentCallback payMentLoader = new PayMentCallback(user_type,join_type,payChannel,school_term,leaveword,marketChannel);
            if (activityRef != null) {
                FragmentActivity activity = activityRef.get();
                if (activity != null) {
                    if(activity instanceof AbsBaseActivity) {
                        ((AbsBaseActivity) activity).showLoading();
                    }
                    payMentLoader.bindLifeCycle(activity);
                }
            }
            PurchaseApi purchaseApi = HttpRestManager.getInstance().createService(PurchaseApi.class);
            // 其他
            Flowable<HttpResult<PayMent>> payMentFlowable = purchaseApi.buyPeriod(user_type, join_type,
                    school_term, payChannel, marketChannel, leaveword, validate ? 1 : 0);
            HttpResultMerger.subscribeWithCallback(payMentFlowable, payMentLoader);
        }
    }

    /**
     * 单课购买
     */
    public void queryJoinStatus(String courseId, int giftId, String resultUrl, String leaveword, String marketChannel) {
        // Returns without any feedback while an earlier query is still pending.
        if (paying) {
            return;
        }
        paying = true;
        this.resultUrl = resultUrl;
        this.giftId = giftId;

        boolean isGift;
        boolean leavewordOn;

        if (giftId != 0) {
            isGift = true;
        }else{
            isGift = false;
        }
        // Only the exact string "0" turns leaveword off; null, empty or any other value counts as
        // on.
        leavewordOn = !"0".equals(leaveword);

        CourseInfoApi courseInfoApi = HttpRestManager.getInstance().createService(CourseInfoApi.class);
        // The plain detail request is used only when there is no gift and leaveword is off.
        // Otherwise the gift endpoint gets giftId as text, so 0 becomes "0". leaveword reaches
        // CourseBuyCallback as its group id and marketChannel as its app channel.
        if (!isGift && !leavewordOn) {
            Flowable<HttpResult<PayCourseDetail>> flowable =
                    courseInfoApi.getCourseDetail(courseId);
            HttpResultMerger.subscribeWithCallback(flowable, new CourseBuyCallback(false,leaveword,marketChannel));
        } else {
            // isGift / leavewordOn
            Flowable<HttpResult<PayCourseDetail>> giftFlowable =
                    courseInfoApi.getCourseDetailWithGift(courseId, String.valueOf(giftId), leaveword);
            // allowBuy is isGift, so a leaveword-only query still has allowBuy false.
            HttpResultMerger.subscribeWithCallback(giftFlowable, new CourseBuyCallback(isGift,leaveword,marketChannel));
        }
    }

    /**
     * Defaults are an empty result URL and market channel, and "0" for both dataParams and school
     * term.
     */
    public void startPayment(String orderType, String payChannel, String leaveword) {
        startPaymentWithType(orderType, payChannel, "", "0", "0", "", leaveword);
    }

    public void startPaymentWithType(String orderType, String payChannel, String resultUrl, String dataParams, String school_term, String marketChannel, String leaveword) {
        // qkl only shows an error toast. yxs passes dataParams as the join type with validate
        // false. cxy opens an H5 page with the channel appended as app_channel, and cxy18_join
        // opens the join page. Other types go to shareWithDetails with validate false.
        if (TextUtils.equals(orderType, "qkl")) {

            ToastUtils.showShort(ResourceUtils.getString2(R.string.join_buy_error));

        } else if ("yxs".equals(orderType)) {
            startYxsPurchase(orderType, dataParams, payChannel, marketChannel, resultUrl, leaveword, false);
        } else if ("cxy".equals(orderType)) {
            String baseUrl = UrlConfig.toolsH5Host();
            String url = baseUrl + "/cxy180205/app_index.html";
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("app_channel", payChannel);
            url = HttpRequestUtils.appendCommonParams(url, paramsMap);
            openUrl(url);
        } else if ("cxy18_join".equals(orderType)) {
            launchJoinPage(orderType, payChannel);
        } else {  // 普通订单
            shareWithDetails(orderType, dataParams, school_term, resultUrl, payChannel, marketChannel,  leaveword, false);
        }
    }

    /**
     * Does nothing when no activity is recorded or it has been collected.
     */
    public void openUrl(String url) {
        if (activityRef != null && activityRef.get() != null) {
            Uri uri = Uri.parse(url);
            Router.getInstance().build(uri).navigation((Context) activityRef.get());
        }
    }

    /**
     * Carries the order parameters to the pay page when the server returns an order. It also hides
     * the loading indicator on every outcome.
     */
    private class PayMentCallback extends BaseListCallback<PayMent> {
        private String orderType;
        private String joinType;
        private String appChannel;
        private String useYxsMonth;
        private String otherParameter;
        private String groupId;

        PayMentCallback(String orderType, String joinType, String appChannel, String use_yxs_month, String other_parameter, String groupId){
            this.orderType = orderType;
            this.joinType = joinType;
            this.appChannel = appChannel;
            this.useYxsMonth = use_yxs_month;
            this.otherParameter = other_parameter;
            this.groupId = groupId;
        }

        @Override
        public void onSuccess(int errorCode, PayMent payMent) {
            // goto_type 0 opens join_url in a web page, and 1 opens the pay page with the payment
            // info and the stored order parameters. Any other value is reported as an error, with
            // no navigation.
            if (payMent.getGoto_type() == 0) { // 跳转到webview

                FragmentActivity activity = null;
                if (activityRef != null) {
                    activity = activityRef.get();
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", payMent.getJoin_url());
                bundle.putString("title", ResourceUtils.getString2(R.string.personal_join_eltalix));
                Router.getInstance().build("/web/default").with(bundle).navigation(activity);

            } else if (payMent.getGoto_type() == 1) {  // 直接购买
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", payMent.getPayment_info());
                bundle.putString("order_type", orderType);
                bundle.putString("join_type", joinType);
                bundle.putString("result_url", resultUrl);
                bundle.putString("app_channel", appChannel);
                bundle.putString("use_yxs_month", useYxsMonth);
                bundle.putString("other_parameter", otherParameter);
                bundle.putString("group_id", groupId);
                bundle.putBoolean("to_JoinPayActivity", true);
                // Navigates without the recorded activity, unlike the web branch.
                Router.getInstance().build("/pay/joinpay").with(bundle).navigation();
            } else {
                EltaLixLog.reportError("1103", "支付错误", "订单生产错误,  getGoto_type错误;" + payMent.toString());
            }
            if (activityRef != null) {
                FragmentActivity activity = activityRef.get();
                if (activity != null && activity instanceof AbsBaseActivity) {
                    // 取消加载框
                    ((AbsBaseActivity) activity).hideLoadingProgress();
                }
            }
        }

        @Override
        public void onFail(int errorCode, Throwable throwable) {
            if (throwable != null) {
                ToastUtils.showShort(throwable.getMessage());
            }
            if (callbackRef != null) {
                ShareActions.ShareListener callback = callbackRef.get();
                if (callback != null) {
                    callback.onResult(throwable != null ? throwable.getMessage() : null);
                }
            }
            if (activityRef != null) {
                FragmentActivity activity = activityRef.get();
                if (activity != null && activity instanceof AbsBaseActivity) {
                    // 取消加载框
                    ((AbsBaseActivity) activity).hideLoadingProgress();
                }
            }
        }
    }

    /**
     * Turns a single-course detail into the pay page. It clears paying first on both success and
     * failure, so the next query can run.
     */
    private class CourseBuyCallback extends HttpCallback<PayCourseDetail> {
        boolean allowBuy;
        String groupId;
        String appChannel;
        CourseBuyCallback(boolean allowBuy, String groupId, String appChannel) {
            this.allowBuy = allowBuy;
            this.groupId = groupId;
            this.appChannel = appChannel;
        }
        @Override
        public void onSuccess(int errorCode, PayCourseDetail courseDetail) {
            paying = false;

            // A null detail is reported and ends the flow with no toast or navigation.
            if (courseDetail == null) {
                EltaLixLog.reportError("1103", "支付错误", "单课购买错误服务器数据错误，mCourseDetail为空;");
                return;
            }
            // With allowBuy false, a missing playback button is shown as already bought. With
            // allowBuy true the flow goes on, but it still needs a playback button and a buy item,
            // or it logs and stops.
            if (!allowBuy && courseDetail.getPlayback_button() == null) {
                ToastUtils.showShort("您已经购买该课程");
            } else {
                // 拼装商品数据
                // 我要购买不为空的时候
                if (courseDetail.getPlayback_button() == null || courseDetail.getPlayback_button().getBuy_item() == null) {
                    EltaLixLog.logInfoFormat("JoinSkuHelper", "单课购买错误服务器数据错误，getBuy_item;");
                    return;
                }
                CourseBuyButtonItem buy_item = courseDetail.getPlayback_button().getBuy_item();
                BDCourse mCourseMeta = courseDetail.getCourse_meta();
                String moneyBuyDesc = courseDetail.getPlayback_button().getBuy_item().getMoney_buy_desc();
                Bundle bundle = new Bundle();
                bundle.putSerializable("buy_data", buy_item);
                bundle.putSerializable("course_meta", mCourseMeta);
                bundle.putString("buy_desc", moneyBuyDesc);
                // resultUrl and giftId are read from the shared instance when the reply arrives,
                // not captured when the query started.
                bundle.putString("result_url", resultUrl);
                bundle.putInt("gift_id", giftId);
                bundle.putString("app_channel", appChannel);
                bundle.putString("group_id", groupId);
                bundle.putBoolean("to_JoinPayActivity", true);
                Router.getInstance().build("/pay/joinpay").with(bundle).navigation();
            }
        }

        @Override
        public void onFail(int errorCode, Throwable t) {
            paying = false;
            if (t != null) {
                ToastUtils.showShort(t.getMessage());
            }
        }
    }
    /**
     * Handles only RESULT_PAY_SUCCESS intents that carry extras. A non-empty url extra is opened
     * and nothing else happens. Otherwise the listener is dismissed, the success page opens with
     * the channel, payment info and order type, and the main home is asked to refresh.
     */
    private class PayResultReceiver extends EventReceiver<Intent> {

        @Override public void onReceive(Intent event) {

            if (TextUtils.equals(event.getAction(), "RESULT_PAY_SUCCESS")) {
                Bundle bundle = event.getExtras();
                if (bundle != null) {

                    String payChannel = bundle.getString("channel");
                    String url = bundle.getString("url");
                    String orderType = bundle.getString("order_type");


                    PayInfo payInfo = (PayInfo) bundle.getSerializable("data");
                    if (!TextUtils.isEmpty(url)) {
                        openUrl(url);
                    } else {
                        if (callbackRef != null) {
                            ShareActions.ShareListener callback = callbackRef.get();
                            if (callback != null) {
                                callback.onDismiss();
                            }
                        }
                        navigateToPaySuccess(payChannel, payInfo, orderType);
                        AppBroadcasts.refreshMainHome();
                    }
                }
            }
        }
    }
}
