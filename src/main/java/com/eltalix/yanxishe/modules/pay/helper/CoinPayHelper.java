/*
 * Buys a course with coin currency and acts as its own network callback for the result. pay stores
 * the activity and a follow-up url, posts the course id through PayApiService.buyYanzhiCourse, and
 * subscribes itself bound to the activity's lifecycle. If the server confirms the purchase, it
 * hides the loading indicator, sends a user-change broadcast and two RxBus events, opens the url
 * and finishes the activity. Otherwise it shows the server's failure text in a toast. A failed
 * request only hides the loading indicator.
 */
package com.eltalix.yanxishe.modules.pay.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.pay.api.PayApiService;
import com.eltalix.yanxishe.modules.pay.model.net.CoinBuyCourse;
import com.eltalix.yanxishe.modules.pay.model.post.CoinCourse;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.web.event.WebFinishEvent;

public class CoinPayHelper extends CallBackBinder<CoinBuyCourse> {

    /**
     * Set by pay and read by the callbacks, so pay must run before any result arrives. A second
     * pay call on the same helper replaces both fields.
     */
    private AbsBaseActivity activity;
    private String url;

    @Override
    public void onSuccess(int requestId, CoinBuyCourse buy) {
        if (activity != null) {
            activity.hideLoadingProgress();
        }
        if (StringUtils.isYes(buy.getBuy_ok())) {
            AppBroadcasts.sendUserChange();
            RxBus.getInstance().post(new WebFinishEvent());
            RxBus.getInstance().post(new Intent("RESULT_PAY_SUCCESS"));
            // A null or empty url skips navigation, but the activity is still finished below.
            if (!TextUtils.isEmpty(url)) {
                // 网页地址用默认 Web 页打开，其余按路由 Uri 跳转
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    ARouter.getInstance().build("/web/default").with(bundle).navigation(activity);
                } else {
                    // Any url without an http or https prefix is handed to the router as a Uri.
                    Uri uri = Uri.parse(url);
                    ARouter.getInstance().build(uri).navigation(activity);
                }
            }
            activity.finish();
        } else {
            ToastUtils.showToast(buy.getFail_toast());
        }
    }

    public void pay(AbsBaseActivity absBaseActivity, String courseId, String url) {
        activity = absBaseActivity;
        this.url = url;
        PayApiService payApiService = HttpRestManager.getInstance().createService(PayApiService.class);
        CoinCourse coinCourse = new CoinCourse();
        coinCourse.setCourse_id(courseId);
        HttpRxCom.subscribeWithCallback(payApiService.buyYanzhiCourse(coinCourse), this.bindLifeCycle(activity));
    }

    @Override
    public void onFail(int requestId, Throwable e) {
        if (activity != null) {
            activity.hideLoadingProgress();
        }
    }
}
