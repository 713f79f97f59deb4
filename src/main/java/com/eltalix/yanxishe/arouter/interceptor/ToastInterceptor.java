/*
 * Ends every navigation to the toast route by showing the message from its extras under MSG, then
 * interrupts the route. Every other path, and a null postcard, goes on unchanged to onContinue.
 */
package com.eltalix.yanxishe.arouter.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.arouter.ToastRedirectActivity;

@Interceptor(name = "ToastInterceptor 路由弹出提示的拦截器", priority = 10)
public class ToastInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Only an exact match of the path counts, so a toast link cannot carry extra path
        // segments.
        if (postcard != null && TextUtils.equals(postcard.getPath(), ToastRedirectActivity.ROUTER_PATH)) {
            // Without extras no toast shows, but the route is still interrupted.
            if (postcard.getExtras() != null) {
                ToastUtils.showShort(postcard.getExtras().getString(ToastRedirectActivity.MSG));
            }
            callback.onInterrupt(new HandlerException("Toast路由"));
            return;
        }
        callback.onContinue(postcard);
    }
}
