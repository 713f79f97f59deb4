/*
 * Declares Retrofit suspend endpoints for a member's home page, the main home feed and recommended
 * series courses, each wrapped in HttpResult.
 */
package member.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryListNet
import com.eltalix.yanxishe.modules.member.bean.HDMemberNetData
import com.eltalix.yanxishe.modules.member.bean.HDMemberRecommendSeriesCourse

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface MemberApi {

    @GET("https://capi.example/member_home_page")
    suspend fun getMemberHomePage(@Query("user_id") user_id: String?): HttpResult<HDMemberNetData>

    /**
     * Sends a request Cache-Control header allowing a cached response up to 30 seconds old.
     */
    @Headers("Cache-Control: public, max-age=30")
    @GET("https://course.example/course/main_home_info")
    suspend fun getMainHomeInfo(@Query("page_no") pageNo: Int): HttpResult<DiscoveryListNet>

    /**
     * A null user_id or last_course_ids is dropped from the query string.
     */
    @GET("https://course.example/course/get_recommend_series_courses")
    suspend fun getRecommendSeriesCourses(
        @Query("user_id") user_id: String?,
        @Query("last_course_ids") last_course_ids: String?
    ): HttpResult<HDMemberRecommendSeriesCourse>
}
