/*
 * Handles "/open/app" links that arrived as a URI. It opens WeChat, the WeChat scanner, or an
 * arbitrary URI through WeChatJumper, then interrupts so that no page opens. Navigation to the
 * same path without a URI is not matched here and continues.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import app.external.WeChatJumper;

@Interceptor(name = "OtherAppInterceptor 打开微信或者其他app的拦截器", priority = 9)
public class OtherAppInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard == null) {
            callback.onContinue(postcard);
            return;
        }
        Context context = postcard.getContext();

        if (postcard.getUri() != null && TextUtils.equals(postcard.getPath(), "/open/app")) {
            String appUrl = postcard.getExtras().getString("app_url");
            // app_url chooses the target. "wx_main" and "wx_scan" are fixed keywords; any other
            // value is parsed as a URI and opened as given.
            if (TextUtils.equals("wx_main", appUrl)) {
                WeChatJumper.Companion.openWeChat(context);
            } else if (TextUtils.equals("wx_scan", appUrl)) {
                WeChatJumper.Companion.openWeChatScanner(context);
            } else {
                Uri uri = Uri.parse(appUrl);
                WeChatJumper.Companion.openUri(context, uri);
            }
            callback.onInterrupt(new HandlerException("直接跳转到小程序"));
            return;
        }
        callback.onContinue(postcard);
    }
}
