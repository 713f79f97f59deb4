/*
 * Retrofit endpoint that POSTs a batch of log entries as the request body and returns a call
 * yielding LogNetData.
 */
package log

import com.eltalix.debug.alilog.net.AliInfoListPostData
import com.eltalix.debug.bean.LogNetData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LogReportApi {

    @POST("/report_error_log")
    fun reportErrorLog(@Body post: AliInfoListPostData): Call<LogNetData>

}
