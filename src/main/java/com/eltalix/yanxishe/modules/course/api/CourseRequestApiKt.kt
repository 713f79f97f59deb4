/*
 * Declares a Retrofit service for course and schedule calls spread over two hosts, with the full
 * URL written into each annotation. Every call is a suspend function returning a nullable
 * HttpResult, so callers must run it in a coroutine and check both the result and its wrapper. The
 * schedule list is paged by page_no within a module_id. Nullable query arguments are left out of
 * the request by Retrofit when null.
 */
package com.eltalix.yanxishe.modules.course.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.content.entity.net.Schedule2024CourseNetData
import com.eltalix.yanxishe.modules.course.content.entity.net.UserNewSchedule2024
import com.eltalix.yanxishe.modules.course.content.entity.post.UpsertUserSchedulePost
import com.eltalix.yanxishe.modules.course.entity.post.ReceiveCoursePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.PresideLiveObjData
import com.eltalix.yanxishe.modules.course.replay.entity.net.ReceiveCourseSuccessNetData

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Absolute URLs in the annotations override whatever base URL the Retrofit instance was built
 * with, which lets this one interface reach both hosts.
 */
interface CourseRequestApiKt {

    /**
     * 更新用户日程列表
     */
    @POST("https://course.learning.example/upsert_user_schedule")
    suspend fun upsertUserSchedule(@Body schedulePost: UpsertUserSchedulePost): HttpResult<EmptNetData>?

    /**
     * 获取主讲直播详情
     */
    @GET("https://capi.learning.example/course/preside_live/detail")
    suspend fun getPresideLiveDetail(@Query("course_id") courseId: String?): HttpResult<PresideLiveObjData>?

    /**
     * 获取用户日程列表
     */
    @GET("https://course.learning.example/get_user_new_schedule")
    suspend fun getUserNewSchedule(): HttpResult<UserNewSchedule2024>?

    /**
     * 用户领取课程
     */
    @POST("https://course.learning.example/course/receive_course")
    suspend fun receiveCourse(@Body receiveCourse: ReceiveCoursePost): HttpResult<ReceiveCourseSuccessNetData>?

    /**
     * 获取课程详情
     */
    @GET("https://course.learning.example/get_course_detail")
    suspend fun getCourseDetail(
        @Query("sku_mode") skuMode: String?,
        @Query("scene_id") sceneId: String?,
        @Query("course_id") courseId: String?
    ): HttpResult<CourseDetail>?

    /**
     * 获取日程列表。
     */
    @GET("https://course.learning.example/get_schedule_list")
    suspend fun getScheduleList(
        @Query("module_id") moduleId: Int,
        @Query("page_no") pageNum: Int
    ): HttpResult<Schedule2024CourseNetData>?
}
