/*
 * Declares Retrofit suspend endpoints for course schedules, live-session details, course detail,
 * course collecting, course receiving and AI notes. The paths are absolute URLs on two hosts. Each
 * call runs from a coroutine and yields the server's HttpResult wrapper. Every method except
 * upsertUserSchedule declares that result nullable, so callers must handle null as well as the
 * wrapper's own status. Retrofit leaves out any @Query whose argument is null, so an absent
 * course_id or other optional parameter simply drops from the URL.
 */
package app.course.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.entity.SubVenueLiveNetData
import com.eltalix.yanxishe.modules.chat.entity.AINotesData
import com.eltalix.yanxishe.modules.chat.entity.net.BottomCardNetData
import com.eltalix.yanxishe.modules.course.content.entity.net.Schedule2024CourseNetData
import com.eltalix.yanxishe.modules.course.content.entity.net.UserNewSchedule2024
import com.eltalix.yanxishe.modules.course.content.entity.post.UpsertUserSchedulePost
import com.eltalix.yanxishe.modules.course.entity.post.CourseVideoCollectPost
import com.eltalix.yanxishe.modules.course.entity.post.ReceiveCoursePost
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveEchoListNetData
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveSummaryInfoNetData
import com.eltalix.yanxishe.modules.course.live.entity.net.UserAbilityInfoNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.PresideLiveObjData
import com.eltalix.yanxishe.modules.course.replay.entity.net.ReceiveCourseSuccessNetData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation from these annotations. Because every path is a full URL,
 * the client's base URL is not used for any of these calls.
 */
interface CourseApi {
    /**
     * This is the only method here whose result is non-null. The body is serialized by the
     * converter registered on the Retrofit instance, and the reply's data is read as EmptNetData.
     */
    @POST("https://course.college.example/upsert_user_schedule")
    suspend fun upsertUserSchedule(@Body body: UpsertUserSchedulePost): HttpResult<EmptNetData>

    /**
     * course_id is sent as a query parameter. With a null courseId the request goes out with no
     * query string at all.
     */
    @GET("https://api.college.example/course/sub_venue/in_progress")
    suspend fun getSubVenueInProgress(@Query("course_id") courseId: String?): HttpResult<SubVenueLiveNetData>?

    @GET("https://api.college.example/course/preside_live/detail")
    suspend fun getPresideLiveDetail(@Query("course_id") coureseId: String?): HttpResult<PresideLiveObjData>?

    @GET("https://api.college.example/ability/live_summary_info")
    suspend fun getLiveSummaryInfo(@Query("course_id") courseId: String?): HttpResult<LiveSummaryInfoNetData>?

    @GET("https://course.college.example/get_schedule_list")
    suspend fun getScheduleList(@Query("module_id") moduleId: Int, @Query("page_no") pageNo: Int): HttpResult<Schedule2024CourseNetData>?

    @GET("https://course.college.example/get_course_detail_basic")
    suspend fun getCourseDetailBasic(@Query("course_id") courseId: String?): HttpResult<BottomCardNetData>?

    @POST("https://course.college.example/course_collect")
    suspend fun collectCourseVideo(@Body courseVideoCollectPost: CourseVideoCollectPost?): HttpResult<EmptNetData>?

    @GET("https://course.college.example/get_user_new_schedule")
    suspend fun getUserNewSchedule(): HttpResult<UserNewSchedule2024>?

    @GET("https://api.college.example/content/my_echo")
    suspend fun getMyEcho(@Query("course_id") courseId: String?): HttpResult<LiveEchoListNetData>?

    @GET("https://api.college.example/ai_notes/tab_detail")
    suspend fun getAiNotesTab(@Query("course_id") courseId: String?): HttpResult<AINotesData>?

    @POST("https://course.college.example/course/receive_course")
    suspend fun receiveCourse(@Body courseLive: ReceiveCoursePost): HttpResult<ReceiveCourseSuccessNetData>?

    @GET("https://api.college.example/ability/user_base_info")
    suspend fun getUserAbilityInfo(@Query("course_id") courseId: String?, @Query("target_user_id") targetUserId: String): HttpResult<UserAbilityInfoNetData>?

    @GET("https://course.college.example/get_course_detail")
    suspend fun getCourseDetail(@Query("sku_mode") skuMode: String?, @Query("scene_id") sceneId: String?, @Query("course_id") courseId: String?): HttpResult<CourseDetail>?
}
