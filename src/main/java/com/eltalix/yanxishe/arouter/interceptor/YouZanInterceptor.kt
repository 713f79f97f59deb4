/*
 * Gates ARouter navigation to "/pay/youzan" on YouZan SDK initialization and lets every other
 * route through unchanged. If the SDK is already initialized, the decision is made at once.
 * Otherwise a coroutine on the main dispatcher shows loading, suspends until the SDK init callback
 * reports, hides loading and then continues or interrupts the route. When the "is_fragment" extra
 * is 1, popFragment tries to show a YouZanWebFragment inside the current activity and, if it can,
 * the route is interrupted so nothing else opens.
 */
package com.eltalix.yanxishe.arouter.interceptor

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.common.AppContextHolder
import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.eltalix.astonmartin.ToastUtils
import com.eltalix.debug.klog.KLog
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.modules.pay.youzan.YouZanSdkManager
import com.eltalix.yanxishe.modules.pay.youzan.YouZanWebFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@Interceptor(name = "YouZanInterceptor 拦截器", priority = 61)
class YouZanInterceptor : IInterceptor {
    // 创建协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * View id that popFragment looks up in the activity; if the activity has no such view, the
     * fragment path falls back to normal navigation.
     */
    var containerId = R.id.layout_fragment_container
        private set

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // A null postcard is also passed on, so onContinue receives null.
        if (postcard == null || postcard.path != "/pay/youzan") {
            callback?.onContinue(postcard)
            return
        }
        val context = postcard.context
        // Defaults to 0, so only an explicit 1 selects the in-activity fragment path.
        val isFragment = postcard.extras.getInt("is_fragment", 0)
        // 检查SDK是否已经初始化
        if (YouZanSdkManager.helper.isInitialized()) {
            // SDK已初始化，继续路由跳转
            if (isFragment == 1) {
                // True means the fragment transaction has been scheduled, so the route is
                // interrupted to stop ARouter from also opening the target; false means no usable
                // container, so navigation continues.
                if(popFragment(context, postcard)){
                    callback?.onInterrupt(HandlerException("Fragment路由重定向"))
                } else {
                    callback?.onContinue(postcard)
                }
                return
            } else {
                // 继续跳转
                callback?.onContinue(postcard)
            }
        } else {
            // SDK未初始化，在协程中进行初始化
            scope.launch {
                (postcard.context as? AbsBaseActivity)?.showLoading()
                // The loading indicator is shown and hidden only when the postcard context is an
                // AbsBaseActivity.
                val initResult = initYouzanSdk()
                (postcard.context as? AbsBaseActivity)?.hideLoadingProgress()
                if (initResult) {
                    // Same branching as the initialized case, run after init succeeds.
                    if (isFragment == 1) {
                        if(popFragment(context, postcard)){
                            callback?.onInterrupt(HandlerException("Fragment路由重定向"))
                        } else {
                            callback?.onContinue(postcard)
                        }
                    } else {
                        // 继续跳转
                        callback?.onContinue(postcard)
                    }
                } else {
                    // 初始化失败，中断本次导航
                    callback?.onInterrupt(HandlerException("有赞SDK初始化失败"))
                }
            }
        }
    }

    /**
     * No setup needed; the scope is created with the instance.
     */
    override fun init(context: Context?) {
    }

    /**
     *  协程方式等待 SDK 初始化
     */
    private suspend fun awaitYouzanInit(): Boolean = suspendCancellableCoroutine { continuation ->
        try {
            // Initialization uses the application context, not the postcard context.
            val application: Application = AppContextHolder.getInstance().application
            // 使用协程等待有赞SDK初始化完成
            YouZanSdkManager.helper.init(application) { success ->
                KLog.logDebug("SDK初始化回调: success=$success")
                // Skips resuming if the coroutine was already cancelled, so a late callback is
                // ignored.
                if(continuation.isActive){
                    continuation.resume(success) {

                    }
                }
            }

            // 处理协程取消
            continuation.invokeOnCancellation {
                // Cancellation only logs; the SDK init already started is not stopped.
                KLog.logDebug("协程被取消")
            }
        } catch (e: Exception) {
            KLog.logError("调用初始化方法异常: ${e.message}")
            // A synchronous throw from helper.init resumes with false instead of leaving the
            // coroutine suspended forever.
            if(continuation.isActive){
                continuation.resume(false) {

                }
            }
        }
    }

    /**
     * 初始化有赞SDK（使用协程）
     */
    private suspend fun initYouzanSdk(): Boolean {
        return try {
            KLog.logDebug("开始协程初始化有赞SDK")

            // 使用协程等待有赞SDK初始化完成
            val result = awaitYouzanInit()

            // A false result shows a long toast here, and process then interrupts the route.
            if (result) {
                KLog.logDebug("有赞SDK初始化成功，继续路由跳转")
                true
            } else {
                KLog.logError("有赞SDK初始化失败")
                ToastUtils.showLong("有赞初始化失败，请稍后重试")
                false
            }
        } catch (e: Exception) {
            KLog.logError("YouZanInterceptor", "有赞SDK初始化失败: ${e.message}", e)
            ToastUtils.showLong("有赞初始化失败，请稍后重试")
            false
        }
    }

    private fun popFragment(context: Context, postcard: Postcard?): Boolean{
        if (context is FragmentActivity){
            val container = context.findViewById<View>(containerId)
            if(container != null){
                // A missing url extra yields "", and null only when postcard or extras is null.
                val url = postcard?.extras?.getString("url", "")
                // The transaction runs in a later main-thread dispatch tied to the activity's
                // lifecycle, while true is returned right away.
                context.lifecycleScope.launch(Dispatchers.Main) {
                    val fragment = YouZanWebFragment().apply {
                        arguments = Bundle().apply {
                            putString("url", url)
                            putBoolean("show_title_bar", true)
                        }
                    }
                    val transaction = context.supportFragmentManager.beginTransaction()
                    // The same bottom-slide animation is used for enter, exit, pop-enter and
                    // pop-exit.
                    transaction.setCustomAnimations(
                        R.anim.fragment_bottom_in,
                        R.anim.fragment_bottom_out,
                        R.anim.fragment_bottom_in,
                        R.anim.fragment_bottom_out
                    )
                    // Replacing removes any fragment already in the container; the class simple
                    // name is the tag.
                    transaction.replace(containerId, fragment, YouZanWebFragment::class.java.simpleName)
                    // The back-stack entry lets the back button pop the web fragment; it is
                    // skipped when the transaction disallows back stack.
                    if (transaction.isAddToBackStackAllowed) {
                        transaction.addToBackStack("BottomSlideFragment")
                    }
                    // Allowing state loss avoids a throw when committing after the activity saved
                    // its state, at the cost of the change possibly not being restored.
                    transaction.commitAllowingStateLoss()
                }
                return true
            }else{
                return false
            }
        }
        return false
    }
}
