/*
 * Retrofit endpoint that POSTs one batch of log entries to /report_error_log and returns a Call
 * for the LogNetData reply.
 */
package com.eltalix.debug.alilog

import com.eltalix.debug.alilog.net.AliInfoListPostData
import com.eltalix.debug.bean.LogNetData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AliLogService {
    @POST("/report_error_log")
    fun reportErrorLog(@Body data: AliInfoListPostData): Call<LogNetData>
}
