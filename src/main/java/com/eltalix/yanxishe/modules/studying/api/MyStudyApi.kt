/*
 * Declares the Retrofit endpoints behind the my-study screens: loading the study page, learning
 * lists and reminder settings, hiding courses or course packages, setting reminders and reading
 * account bind info. Every method is a suspend function, so callers must invoke it from a
 * coroutine, and each wraps its payload in HttpResult. The annotations hold full URLs, which
 * Retrofit uses as given instead of resolving them against the client's base URL, so this one
 * interface reaches several hosts.
 */
package com.eltalix.yanxishe.modules.studying.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.account2.entity.net.BindStatus
import com.eltalix.yanxishe.modules.studying.entity.item.StudyingCourseData
import com.eltalix.yanxishe.modules.studying.entity.net.LearningCourseListNetData
import com.eltalix.yanxishe.modules.studying.entity.net.MeStudyNetData
import com.eltalix.yanxishe.modules.studying.entity.net.MyLearningListNetData
import com.eltalix.yanxishe.modules.studying.entity.post.ConcealCourse
import com.eltalix.yanxishe.modules.studying.entity.post.ConcealCoursePkg
import com.eltalix.yanxishe.modules.studying.entity.post.StudySetting
import com.eltalix.yanxishe.modules.studying.entity.post.StudySettingRes

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MyStudyApi {

    /**
     * 我的学习页面
     */
    @GET("https://capi.example/learn/mine_v2")
    suspend fun getMeStudy() : HttpResult<MeStudyNetData>

    /**
     * 隐藏精品课程包
     * @return code
     */
    @POST("https://capi.example/learn/conceal_boutique_package")
    suspend fun concealBoutiquePackage(@Body concealCoursePkg : ConcealCoursePkg) : HttpResult<EmptNetData?>

    /**
     * 隐藏课程
     * @return code
     */
    @POST("https://capi.example/learn/conceal_course")
    suspend fun concealCourse(@Body concealCourse : ConcealCourse) : HttpResult<EmptNetData?>

    /**
     * 设置课前提醒
     */
    @POST("https://capi.example/study/set_studying_reminder")
    suspend fun setStudyingReminder(@Body studySetting : StudySetting) : HttpResult<MeStudyNetData?>

    /**
     * 获取正在学习列表
     */
    @GET("https://capi.example/study/studying_list")
    suspend fun getStudyingList() : HttpResult<StudyingCourseData?>

    /**
     * 获取正在学习表设置信息
     */
    @GET("https://capi.example/study/studying_reminder")
    suspend fun getStudyingReminder(@Query("reminder_type") type:Int?) : HttpResult<StudySettingRes?>

    /**
     * 绑定列表
     */
    @GET("https://user.example/account/bind_info")
    suspend fun getBindInfo() : HttpResult<BindStatus?>

    /**
     * Takes no parameters and declares a non-null MyLearningListNetData payload, unlike the
     * nullable payloads of most methods above.
     */
    @GET("https://capi.example/get_learning_list")
    suspend fun getLearningList() : HttpResult<MyLearningListNetData>

    /**
     * pageNo is sent as the page_no query parameter, and being a non-null Int it is always
     * present, whereas Retrofit leaves reminder_type out of getStudyingReminder when its type is
     * null.
     */
    @GET("https://course.example/course/studying_courses")
    suspend fun getStudyingCourses(@Query("page_no") pageNo: Int) : HttpResult<LearningCourseListNetData>
}
