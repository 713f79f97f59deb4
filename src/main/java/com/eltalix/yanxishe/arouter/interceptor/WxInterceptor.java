/*
 * Turns a navigation to the mini-program route into a WeChat mini program launch and interrupts
 * the route. Any other path, or a null postcard, goes on through onContinue.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.yanxishe.arouter.WxMiniProgramActivity;
import com.eltalix.yanxishe.wxapi.WXLaunchMiniProgramHelp;

@Interceptor(name = "WxInterceptor 打开微信小程序的拦截器", priority = 7)
public class WxInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (postcard != null && TextUtils.equals(postcard.getPath(), WxMiniProgramActivity.ROUTER_PATH)) {
            // The whole link Uri is handed over, so the mini program's details come from that
            // link. The route is interrupted right after, whatever the launch does.
            WXLaunchMiniProgramHelp.launchMiniProgram(postcard.getUri());
            callback.onInterrupt(new HandlerException("跳转到小程序"));
            return;
        }
        callback.onContinue(postcard);
    }
}
