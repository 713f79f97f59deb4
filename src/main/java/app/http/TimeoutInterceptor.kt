/*
 * Lets a single request override the chain's connect, read and write timeouts through the
 * CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers, each read as milliseconds. A header
 * that is missing, empty or not parseable as Int leaves the chain's current value in place.
 */
package app.http

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

//http连接超时设置
class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        //传入默认值
        var connect = chain.connectTimeoutMillis()
        var read = chain.readTimeoutMillis()
        var write = chain.writeTimeoutMillis()

        //获取request
        val request = chain.request()

        //从request中获取超时, 如果有，就是用头文件中标记的值
        val newConnect = request.headers["CONNECT_TIMEOUT"]
        val newRead = request.headers["READ_TIMEOUT"]
        val newWrite = request.headers["WRITE_TIMEOUT"]

        // A value of "15000" sets 15 seconds. A value of "15s" makes toInt() throw, the exception
        // is printed, and the default stays.
        if (!newConnect.isNullOrEmpty()) {
            try {
                connect = newConnect.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!newRead.isNullOrEmpty()) {
            try {
                read = newRead.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!newWrite.isNullOrEmpty()) {
            try {
                write = newWrite.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //重新设置request 超时
        val interceptor =
            chain.withConnectTimeout(connect, TimeUnit.MILLISECONDS)
                .withReadTimeout(read, TimeUnit.MILLISECONDS)
                .withWriteTimeout(write, TimeUnit.MILLISECONDS)
        // Only the chain's timeouts change. The request, including these headers, is passed on
        // unchanged.
        return interceptor.proceed(request)
    }
}
