/*
 * Account and study-reminder endpoints. They fetch account bind status, read reminder settings by
 * an optional type, and save a reminder setting. The save call returns study data, not the setting
 * itself.
 */
package study

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.account2.entity.net.BindStatus
import com.eltalix.yanxishe.modules.studying.entity.net.MeStudyNetData
import com.eltalix.yanxishe.modules.studying.entity.post.StudySetting
import com.eltalix.yanxishe.modules.studying.entity.post.StudySettingRes
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountStudyApi {

    @GET("https://user.service.example/account/bind_info")
    suspend fun getBindStatus(): HttpResult<BindStatus>

    /**
     * Passing null for remindType leaves reminder_type out of the query string.
     */
    @GET("https://capi.service.example/study/studying_reminder")
    suspend fun getStudyingReminder(@Query("reminder_type") remindType: Int?): HttpResult<StudySettingRes>

    @POST("https://capi.service.example/study/set_studying_reminder")
    suspend fun setStudyingReminder(@Body studySetting: StudySetting): HttpResult<MeStudyNetData>
}
