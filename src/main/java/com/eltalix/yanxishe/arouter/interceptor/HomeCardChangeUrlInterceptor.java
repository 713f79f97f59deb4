/*
 * Intercepts ARouter navigations to the card change path and, instead of opening the activity,
 * sends a local broadcast with action "RECEIVER_ACTION_CHANGE_CARD_DATA" that carries the
 * postcard's extras. Every other route is passed on unchanged.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.broadcast.LocalBroadcastHelper;
import com.eltalix.yanxishe.arouter.HomeCardChangeUrlActivity;

public class HomeCardChangeUrlInterceptor implements IInterceptor{
    @Override
    public void process(final Postcard postcard, InterceptorCallback callback) {
        if (postcard != null && TextUtils.equals(postcard.getPath(), HomeCardChangeUrlActivity.ROUTER_PATH)) {

            Bundle bundle = postcard.getExtras();
            Intent intent = new Intent("RECEIVER_ACTION_CHANGE_CARD_DATA");
            // All of the postcard's extras are copied, so receivers read the same keys the caller
            // put on the route.
            intent.putExtras(bundle);
            LocalBroadcastHelper.getInstance().sendBroadcast(intent);

            // 拦截该路由，改为发送广播
            callback.onInterrupt(new HandlerException("换一换路由重定向"));
            return;
        }

        // Both non-matching routes and a null postcard reach this call and continue navigation.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {

    }
}
