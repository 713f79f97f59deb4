/*
 * Buys a course with coins. buyCourse stores the activity and redirect target, sends the course id
 * through PurchaseApi, and registers this object as the callback, bound to the activity's
 * lifecycle. On a confirmed purchase it broadcasts a user change, posts finish and pay-success
 * events, opens the redirect target and closes the activity. Otherwise it shows the failure toast
 * from the server. The activity and redirect are instance fields, so a second buyCourse call on
 * the same instance replaces them.
 */
package com.eltalix.yanxishe.modules.pay.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.http.HttpResultMerger;
import app.http.HttpRestManager;
import app.pay.net.PurchaseApi;
import app.event.RxBus;
import callback.HttpCallback;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.pay.model.net.CoinBuyCourse;
import com.eltalix.yanxishe.modules.pay.model.post.CoinCourse;
import com.eltalix.yanxishe.tools.AppBroadcasts;
import com.eltalix.yanxishe.web.event.WebFinishEvent;
import router.Router;

public class CoinCourseBuyHelper extends HttpCallback<CoinBuyCourse> {

    private AbsBaseActivity activity;

    private String redirectUrl;

    @Override
    public void onSuccess(int status, CoinBuyCourse data) {
        if (activity!=null) {
            activity.hideLoadingProgress();
        }

        // Only a buy_ok value that StringUtils.isYes accepts counts as success. Any other value,
        // null included, shows fail_toast instead.
        if (StringUtils.isYes(data.getBuy_ok())) {
            AppBroadcasts.sendUserChange();
            RxBus.getInstance().post(new WebFinishEvent());
            RxBus.getInstance().post(new Intent("RESULT_PAY_SUCCESS"));
            if (!TextUtils.isEmpty(redirectUrl)){
                // An absolute http or https address opens in the default web route, passed as the
                // "url" extra. Any other non-empty string is parsed as a router URI.
                if (redirectUrl.startsWith("http://")||redirectUrl.startsWith("https://")){
                    Bundle bundle = new Bundle();
                    bundle.putString("url",redirectUrl);
                    Router.getInstance().build("/web/default").with(bundle).navigation(activity);
                }else {
                    Uri uri = Uri.parse(redirectUrl);
                    Router.getInstance().build(uri).navigation(activity);
                }
            }
            // The activity is finished after navigation starts, so the redirect target opens on
            // top of the closing purchase screen.
            activity.finish();
        } else {
            ToastUtils.showShort(data.getFail_toast());
        }
    }

    @Override
    public void onFail(int status, Throwable throwable) {
        if (activity!=null) {
            activity.hideLoadingProgress();
        }
    }

    /**
     * Set the fields first, because onSuccess and onFail read them when the response arrives.
     */
    public void buyCourse(AbsBaseActivity activity,String course_id,String redirectUrl){
        this.activity=activity;
        this.redirectUrl=redirectUrl;
        PurchaseApi api= HttpRestManager.getInstance().createService(PurchaseApi.class);
        CoinCourse coinCourse=new CoinCourse();
        coinCourse.setCourse_id(course_id);
        HttpResultMerger.subscribeWithCallback(api.buyYanzhiCourse(coinCourse),this.bindLifeCycle(activity));
    }
}
