/*
 * Declares a Retrofit service with two suspend calls against absolute URLs: one fetches the
 * studying playlist for a course and SKU mode, and the other posts a course to the user's studying
 * list.
 */
package com.eltalix.yanxishe.modules.course.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.course.audio.entity.CourseStudyingData
import com.eltalix.yanxishe.modules.course.entity.AddToStudyData
import com.eltalix.yanxishe.modules.course.entity.StudyCourseAdd

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CommonCourseApi {
    @GET("https://capi.learning.example/study/playing_list")
    suspend fun getPlayingList(@Query("course_id") courseId: String?, @Query("sku_mode") skuMode: String?): HttpResult<CourseStudyingData>?

    @POST("https://capi.learning.example/study/add_to_studying")
    suspend fun addToStudying(@Body studyCourseAdd: StudyCourseAdd?): HttpResult<AddToStudyData>?
}
