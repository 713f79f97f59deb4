/*
 * Passes every route on unchanged at priority 56. A postcard whose path is "/course/share" gets
 * onContinue and returns early. Every other postcard, including null, reaches the final
 * onContinue, so the result is the same on both paths.
 */
package com.eltalix.yanxishe.modules.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "分享路由的信息拦截器", priority = 56)
public class HDShareInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {


        if (postcard != null) {
            if (TextUtils.equals(postcard.getPath(), "/course/share")) {
                callback.onContinue(postcard);




                return;
            }
        }
        callback.onContinue(postcard);

    }
}
