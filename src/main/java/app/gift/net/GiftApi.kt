/*
 * Retrofit suspend endpoints for submitting a gift order and fetching a course's reward. Each
 * returns an HttpResult.
 */
package app.gift.net

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.course.reward.entity.RewardData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GiftApi {
    /**
     * Absolute URLs override any Retrofit base URL, so each endpoint names its own host.
     */
    @POST("https://capi.service.example/living/gift_order")
    suspend fun submitGiftOrder(@Body requestBody: RequestBody): HttpResult<EmptNetData>

    /**
     * A null courseId leaves out the course_id parameter.
     */
    @GET("https://course.service.example/reward/get_course_reward")
    suspend fun getCourseReward(
        @Query("course_id")
        courseId: String?
    ): HttpResult<RewardData>
}
