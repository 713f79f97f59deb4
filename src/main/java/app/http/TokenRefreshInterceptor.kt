/*
 * Retries a request once when its response carries the TOKEN_STATUS_CODE header -1404. On expiry
 * the first response is closed, refreshToken runs under refreshLock, and the unchanged
 * originalRequest is proceeded again. refreshToken is a synchronous companion function usable
 * outside the interceptor. On success it stores the new access token in the listener's session and
 * posts RefreshUserEvent. When the server answers -1400 it posts SessionInvalidEvent instead.
 */
package app.http

import app.event.RxBus
import com.eltalix.connect.event.RefreshUserEvent
import com.eltalix.connect.event.SessionInvalidEvent
import com.eltalix.debug.klog.KLog
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.locks.ReentrantLock

/**
 * 统一 Token 刷新拦截器
 *
 * 集中处理全局 Token 刷新逻辑：
 * - 检测 TOKEN_STATUS_CODE 响应头 -1404（Token 过期）
 * - 使用 ReentrantLock 确保并发安全
 */
class TokenRefreshInterceptor : Interceptor {
    // 保证同一时刻只会执行一次刷新操作
    private val refreshLock = ReentrantLock()

    companion object {
        /**
         * 统一的 Token 刷新入口
         *
         * 同步调用 POST /refresh（使用 refresh_token）刷新 Token
         *
         * @return 是否刷新成功
         */
        fun refreshToken(): Boolean {
            val listener = HttpRestManager.getInstance().listener
            // Without a listener, a session or a refresh token there is nothing to send, so the
            // function reports failure without any network call.
            val refreshToken = listener?.session?.refreshToken ?: return false

            val refreshTokenService = HttpRestManager.getInstance().createService(
                RefreshTokenService::class.java
            )
            return try {
                val response = refreshTokenService.refresh(
                    mapOf("refresh_token" to refreshToken)
                ).execute()
                val body = response.body()
                // error_no 0 counts as success even when data or accessToken is null. In that case
                // the session is left as it was and no event is posted, yet true is still
                // returned.
                if (body != null && body.error_no == 0) {
                    val newToken = body.data?.accessToken
                    if (newToken != null) {
                        listener?.session?.accessToken = newToken
                        // 发布 Token 刷新事件，通知所有监听者
                        RxBus.getInstance().post(RefreshUserEvent(newToken))
                    }
                    return true
                }
                // Only error_no -1400 posts SessionInvalidEvent with the server's message. Every
                // other failure, including a null body, is just logged and returns false.
                if (body != null && body.error_no == -1400) {
                    RxBus.getInstance().post(SessionInvalidEvent(body.error_msg))
                }
                KLog.logInfoFormat("TokenRefreshInterceptor", "refreshToken response->$body")
                false
            } catch (e: Exception) {
                KLog.logInfoFormat("TokenRefreshInterceptor", "refreshToken Exception->${e.message}")
                false
            }
        }
    }

    /**
     * 检测 Token 是否过期
     * 通过响应头 TOKEN_STATUS_CODE == "-1404" 判断
     *
     * @param response 拦截到的 HTTP 响应
     * @return Token 是否过期
     */
    private fun isTokenExpired(response: Response): Boolean {
        // Only the first TOKEN_STATUS_CODE value is compared, and the comparison is against the
        // exact string "-1404".
        return response.headers("TOKEN_STATUS_CODE").firstOrNull() == "-1404"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val response = chain.proceed(originalRequest)

        // Only the header decides expiry, so the HTTP status code of the response plays no part.
        if (!isTokenExpired(response)) {
            return response
        }
        // Token 过期，尝试刷新
        response.close()

        // tryLock 避免不必要的等待，已有刷新在进行时直接走 lock() 等待
        // lock() + try/finally 确保异常时锁一定被释放
        // 在持有锁时使用更新后的 Token 重试原始请求
        if (refreshLock.tryLock()) {
            try {
                // The Boolean result is ignored, so the request is retried whether or not the
                // refresh succeeded.
                refreshToken()
                return chain.proceed(originalRequest)
            } finally {
                refreshLock.unlock()
            }
        } else {
            try {
                // Another thread holds the lock and is refreshing. lock() blocks until it
                // finishes, then this thread retries without refreshing again. Because each retry
                // runs while the lock is held, concurrent expired requests are retried one at a
                // time.
                refreshLock.lock()
                return chain.proceed(originalRequest)
            } finally {
                refreshLock.unlock()
            }
        }
    }
}
