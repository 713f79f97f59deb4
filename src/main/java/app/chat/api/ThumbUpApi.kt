/*
 * Declares Retrofit suspend endpoints for fetching a thumb-up list, posting a thumb-up, listing
 * the AI users that can be @-mentioned and fetching common card data, each returning an HttpResult
 * with a nullable payload.
 */
package app.chat.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.entity.LiveThumbNetData
import com.eltalix.yanxishe.modules.chat.entity.AtUserList
import com.eltalix.yanxishe.modules.chat.entity.CommonCardDataWrap
import com.eltalix.yanxishe.modules.chat.entity.post.ThumbUpPostData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path is an absolute URL, which Retrofit uses instead of any base URL. Retrofit leaves out
 * a query parameter whose value is null, so a null courseId sends no scene_id or course_id.
 */
interface ThumbUpApi {
    /**
     * 获取点赞列表
     */
    @GET("https://api.example/content/thumb_up/list")
    suspend fun fetchThumbUpList(
        @Query("scene_id") courseId: String?,
        @Query("obj_type") type: Int
    ): HttpResult<LiveThumbNetData?>


    /**
     * 获取可@的AI用户列表
     */
    @GET("https://ai-api.example/user/list_im_at_ai_user")
    suspend fun listImAtAiUsers(
        @Query("user_id") userId: String?,
        @Query("obj_id") objId: String,
        @Query("scene_type") sceneType: String,
        @Query("obj_type") objType: String
    ): HttpResult<AtUserList?>

    /**
     * 点赞
     */
    @POST("https://api.example/content/thumb_up")
    suspend fun postThumbUp(@Body post: ThumbUpPostData): HttpResult<EmptNetData?>

    /**
     * 获取公共卡片
     */
    @GET("https://api.example/ai_notes/common_card_data")
    suspend fun getCommonCardData(
        @Query("course_id") courseId: String?
    ): HttpResult<CommonCardDataWrap?>
}
