/*
 * Route interceptor that stops navigation to the ai_chat path when the current user is a visitor,
 * opening the phone-binding dialog instead and interrupting the route; all other routes and users
 * pass on unchanged.
 */
package com.eltalix.yanxishe.interceptor

import android.content.Context

import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

import router.Router

import user.UserManager

@Interceptor(name = "HddiInterceptor 拦截器", priority = 62)
class HddiInterceptor : IInterceptor {

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {

        // A null postcard fails this check and is passed on to onContinue as null.
        if (postcard?.path == "/hddr/ai_chat") {
            //下面这个可以拿到跳转页面的context
            val context = postcard.context

            //游客身份是不能访问Hddi页面的
            val isVisitor = UserManager.getInstance().isVisitor()
            if (isVisitor) {

                //可以跳转页面
                Router.getInstance()
                    .build("/bind/phone/dialog")
                    .navigation(context)

                //拦截
                callback?.onInterrupt(HandlerException("游客无法访问hddi"))
                // Return so onContinue is not also called after the interrupt.
                return
            }
        }

        //放行
        callback?.onContinue(postcard)
    }

    override fun init(context: Context?) {

    }
}
