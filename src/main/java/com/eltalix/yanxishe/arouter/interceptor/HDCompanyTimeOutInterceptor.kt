/*
 * Redirects the enterprise timeout route to CompanyService.startCompany and stops the original
 * navigation, while every other path continues unchanged.
 */
package com.eltalix.yanxishe.arouter.interceptor

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.eltalix.yanxishe.service.company.CompanyService
import router.Router

/**
 * 企业版超时弹窗路由信息拦截器
 */
@Interceptor(priority = 58, name = "企业版超时弹窗路由的信息拦截器")
class HDCompanyTimeOutInterceptor : IInterceptor {
    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // TextUtils.equals accepts a null path, which simply fails the match.
        if (postcard != null && TextUtils.equals(postcard.path, "/business/muti_enterprise")) {
            //匹配到路由信息，进行响应的处理，然后阻断掉底层的跳转逻辑,让拦截器自己决定需不需要
            val companyService = Router.getInstance().getService(CompanyService::class.java)
            if (companyService != null) {
                companyService.startCompany(postcard.context)
            }
            // Interrupts even when no CompanyService is registered, so this path never reaches a
            // target page of its own.
            callback?.onInterrupt(HandlerException("企业版超时弹窗重定向"))
        } else {
            //其它路由直接继续
            callback?.onContinue(postcard)
        }
    }

    override fun init(context: Context?) {
    }
}
