/*
 * Retrofit suspend calls for the member area. The member home page and recommended series courses
 * are keyed by user id, while main home info is paginated by page number. Retrofit leaves out a
 * query parameter whose value is null.
 */
package com.eltalix.yanxishe.modules.member.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryListNet
import com.eltalix.yanxishe.modules.member.bean.HDMemberNetData
import com.eltalix.yanxishe.modules.member.bean.HDMemberRecommendSeriesCourse

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface IMemberApi {

    @GET("https://capi.example/member_home_page")
    suspend fun getMemberHomePage(
        @Query("user_id") user_id: String?
    ): HttpResult<HDMemberNetData>

    @GET("https://course.example/course/main_home_info")
    @Headers("Cache-Control: public, max-age=30")
    suspend fun getMainHomeInfo(
        @Query("page_no") page: Int
    ): HttpResult<DiscoveryListNet>

    @GET("https://course.example/course/get_recommend_series_courses")
    suspend fun getRecommendSeriesCourses(
        @Query("user_id") user_id: String?,
        @Query("last_course_ids") ids: String?
    ): HttpResult<HDMemberRecommendSeriesCourse>
}
