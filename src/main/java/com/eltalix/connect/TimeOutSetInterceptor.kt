/*
 * Lets a single request override the OkHttp chain's connect, read and write timeouts through the
 * CONNECT_TIMEOUT, READ_TIMEOUT and WRITE_TIMEOUT headers. Each header value is read as whole
 * milliseconds. A missing or empty header keeps the chain's current value. The request then goes
 * on unchanged, headers included, with the adjusted timeouts.
 */
package com.eltalix.connect

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TimeOutSetInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        //默认连接超时时间
        var connTimeout = chain.connectTimeoutMillis()
        //默认写超时时间
        var writeTimeout = chain.writeTimeoutMillis()
        //默认读超时时间
        var readTimeout = chain.readTimeoutMillis()

        val originalRequest: Request = chain.request()

        //获取header中设置的 需要修改的超时的时间字段
        var headerCon = originalRequest.headers["CONNECT_TIMEOUT"]
        var headerRead = originalRequest.headers["READ_TIMEOUT"]
        var headerWrite = originalRequest.headers["WRITE_TIMEOUT"]
        // A non-numeric value such as "5s" makes toInt throw, so the stack trace is printed and
        // the default stays; "5000" gives a five-second connect timeout.
        if (!headerCon.isNullOrEmpty()) {
            try {
                connTimeout = headerCon.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!headerRead.isNullOrEmpty()) {
            try {
                readTimeout = headerRead.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!headerWrite.isNullOrEmpty()) {
            try {
                writeTimeout = headerWrite.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Each with* call returns a chain carrying the new value, so only this request and the
        // calls after it see these timeouts.
        return chain.withConnectTimeout(connTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(originalRequest)
    }
}
