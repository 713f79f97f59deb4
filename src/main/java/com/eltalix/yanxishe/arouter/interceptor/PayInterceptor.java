/*
 * Takes over "/pay/joinpay" navigation and hands it to JoinPayHelper. A URI with course_id starts
 * the single-course purchase query. A URI without it starts a membership payment with the order
 * and join parameters from the query. Both cases schedule the helper call on the main thread and
 * interrupt. The route continues to its page when to_JoinPayActivity is true, when there is no
 * URI, or for any other path.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.template.AbsBaseActivity;

import app.http.HttpRequestUtils;
import app.http.UriUtils2;
import app.pay2.JoinPayHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

@Interceptor(name = "PayInterceptor 支付拦截器 优先级为3", priority = 4)
public class PayInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        if (postcard.getPath().equals("/pay/joinpay")) {
            Context context = postcard.getContext();
            boolean toJoinPayActivity = true;
            Bundle bundle = postcard.getExtras();
            if (bundle != null) {
                // The flag is inverted: toJoinPayActivity is true, meaning the helper takes over,
                // when the extra is absent or false.
                toJoinPayActivity = !bundle.getBoolean("to_JoinPayActivity", false);
            }
            if (toJoinPayActivity) {
                Uri uri = postcard.getUri();
                JoinPayHelper joinPayHelper = JoinPayHelper.getInstance();
                // The share dialog is shown before the URI is checked, so it also appears when a
                // route without a URI goes on to the page.
                joinPayHelper.showShareDialog((AbsBaseActivity) context);

                if (uri != null) {
                    String resultUrl = UriUtils2.getQueryParam(uri, "result_url");
                    String payCallbackPageUrl = UriUtils2.getQueryParam(uri, "pay_callback_page_url");
                    // pay_callback_page_url overrides result_url when present. With both set, the
                    // callback page url becomes the result url.
                    if (!TextUtils.isEmpty(payCallbackPageUrl)) {
                        resultUrl = payCallbackPageUrl;
                    }
                    int giftId = HttpRequestUtils.getIntQueryParam(uri, "gift_id");
                    String groupId = UriUtils2.getQueryParam(uri, "group_id");
                    String courseId = UriUtils2.getQueryParam(uri, "course_id");
                    String appChannel = UriUtils2.getQueryParam(uri, "app_channel");
                    // An effectively final copy is needed because resultUrl is reassigned above,
                    // and the lambdas can only capture effectively final locals.
                    String finalResultUrl = resultUrl;
                    // Observing on AndroidSchedulers.mainThread runs the helper on the main
                    // thread, whatever thread process was called on. The interrupt is issued
                    // immediately, without waiting for the helper.
                    if (!TextUtils.isEmpty(courseId)) {
                        // 单课
                        Observable.just(courseId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    joinPayHelper.queryJoinStatus(courseId, giftId, finalResultUrl, groupId, appChannel);
                                });

                        callback.onInterrupt(new HandlerException("交给JoinSkuHelper 购买单课"));
                    } else {
                        // 入社
                        String orderType = UriUtils2.getQueryParam(uri, "order_type");
                        // join_type and use_yxs_month are read as ints and handed to the helper as
                        // their decimal strings.
                        int joinType = HttpRequestUtils.getIntQueryParam(uri, "join_type");
                        int useYxsMonth = HttpRequestUtils.getIntQueryParam(uri, "use_yxs_month");
                        String otherParameter = UriUtils2.getQueryParam(uri, "other_parameter");

                        Observable.just(orderType)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    joinPayHelper.startPaymentWithType(s, appChannel, finalResultUrl, String.valueOf(joinType), String.valueOf(useYxsMonth), groupId, otherParameter);
                                });
                        callback.onInterrupt(new HandlerException("交给JoinSkuHelper 入社支付"));
                    }
                } else {
                    // No URI means there are no payment parameters, so the route continues to its
                    // page.
                    callback.onContinue(postcard);
                }
                return;
            }
        }
        callback.onContinue(postcard);
    }
}
