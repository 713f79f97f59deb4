/*
 * Holds navigation to the customer chat route until the customer service user is logged in. Any
 * other path continues at once, and so does the chat path when already logged in. Otherwise the
 * interceptor schedules startLoginFlow on the main thread and interrupts the current navigation
 * immediately. LoginCallback hides the loading view and, on success, starts a new navigation to
 * the same path, which passes through this interceptor a second time.
 */
package com.eltalix.yanxishe.arouter.interceptor

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.eltalix.debug.klog.AppLog
import com.eltalix.template.widget.HDPageLoadingView
import com.hyphenate.helpdesk.callback.Callback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import account.AccountManager
import router.Router
import kefu.CustomerServiceManager

@Interceptor(priority = 5, name = "DefaultInterceptor 客服登录的router 优先级为1")
class CustomerInterceptor : IInterceptor {

    override fun init(context: Context?) {
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {


        val context = postcard?.context


        // 客服未登录时先在主线程登录，成功后再重新跳转
        if (postcard?.path == "/customer/chat" && !CustomerServiceManager.isLoggedIn()) {
            // ARouter can run interceptors off the main thread. The context is emitted only to hop
            // onto the main thread, where the loading view is created.
            Observable.just(context)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        startLoginFlow(context, postcard)
                    }
            // Interrupts without waiting for login, because the login result never reaches this
            // callback.
            callback?.onInterrupt(HandlerException("客服登录失败"))
            return
        }
        callback?.onContinue(postcard)
    }



    private fun startLoginFlow(context: Context?, postcard: Postcard?) {
        var customerLoadingView: HDPageLoadingView? = null
        // Without an Activity no loading view is made, and the callback's hideProgress calls are
        // skipped through the null view.
        if (context!=null && context is Activity){
            customerLoadingView = HDPageLoadingView(context)
            customerLoadingView.showProgress(true,"正在初始化...")
        }

        CustomerServiceManager.loginUser(AccountManager.getInstance().user,LoginCallback(customerLoadingView,postcard,context))

    }

    class LoginCallback(
            private val view: HDPageLoadingView?,
            private val postcard: Postcard?,
            private val context: Context?
    ) : Callback {
        override fun onSuccess() {
            view?.hideProgress()
            Router.getInstance().build(postcard?.path).navigation(context)
            AppLog.logVerbose("登录成功")
        }

        override fun onError(code: Int, error: String) {
            view?.hideProgress()
            AppLog.reportError("10001", "登录失败", "error_code:$code;error_msg:$error")
        }

        override fun onProgress(progress: Int, status: String) {}
    }

}
