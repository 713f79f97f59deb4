/*
 * Declares the Retrofit calls for the ai_college dynamics feature: the home card, dynamics lists,
 * likes, deletions, publishing, topic and big-event queries, and flow subscriptions. Every
 * endpoint is an absolute URL, so Retrofit uses it as given instead of resolving it against the
 * client's base URL, and all but likeComment target the capi host. Most calls are suspend
 * functions whose HttpResult is nullable and must be checked by the caller. The paged user, hello
 * and huying lists instead return an RxJava Flowable. Request bodies are serialized data classes,
 * and all other parameters travel as query strings.
 */
package app.obvotro.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.Dynamic
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventDetailNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicListNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolMineDynamicCommentData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolUserDynamicInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDBigEventItemNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDDynamicLikePostData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDFlowOrderPostData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDPostDeletePostData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDPostPublishMediaData
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentOperation

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ObvoTroApi {
    /**
     *AI学院首页
     */
    @GET("https://capi.app.example/ai_college/home")
    suspend fun getObvoTroHome(): HttpResult<HDAISchoolCardNetData>?

    /**
     * AI社区列表
     *
     * @param userId     用户 ID
     * @param pageIndex  页码
     * @return 社区列表
     */
    @GET("https://capi.app.example/ai_college/dynamics/list")
    fun getUserDynamicList(
            @Query("aparams") signParams: String?,
            @Query("target_user_id") userId: String?,
            @Query("dynamics_type") type: Int?,
            @Query("page_no") pageIndex: Int?
    ): Flowable<HttpResult<HDAISchoolUserDynamicInfo>>

    /**
     * 圈子互眼列表
     */
    @GET("https://capi.app.example/ai_college/dynamics/hello/list")
    fun getHelloDynamicList(
            @Query("page_no") pageIndex: Int?
    ): Flowable<HttpResult<HDAISchoolUserDynamicInfo>>

    /**
     * 圈子互眼列表
     */
    @GET("https://capi.app.example/ai_college/dynamics/huying/list")
    fun getHuyingDynamicList(
            @Query("page_no") pageIndex: Int?
    ): Flowable<HttpResult<HDAISchoolMineDynamicCommentData>>

    /**
     * 点赞或取消独立动态评论
     * @param likeData 对应实体类
     */
    @POST("https://capi.app.example/ai_college/dynamics/like")
    suspend fun likeDynamic(@Body likeData: HDDynamicLikePostData): HttpResult<EmptNetData>?

    /**
     * 删除  动态或评论
     * @param deleteData 对应实体类
     */
    @POST("https://capi.app.example/ai_college/dynamics/del")
    suspend fun deleteDynamic(@Body deleteData: HDPostDeletePostData): HttpResult<EmptNetData>?

    /**
     * 动态列表
     * @return 动态列表
     */
    @GET("https://capi.app.example/ai_college/dynamics/list")
    suspend fun getAiDynamicList(@Query("target_user_id") targetUserId: String? = null, @Query("big_event_id") bigEventId: Int? = null,@Query("dynamics_type") dynamicsType: Int? = null, @Query("page_no") pageNo: Int? = 0, @Query("topic_id") topicId: Int? = 0): HttpResult<HDAISchoolDynamicListNetData>?


    /**
     * 独立动态评论点赞或取消
     * @param operation 对应实体类
     */
    @POST("https://course.app.example/comment/like")
    suspend fun likeComment(@Body operation: CommentOperation?): HttpResult<EmptNetData>?

    /**
     * 查询大事件对应话题列表
     */
    @GET("https://capi.app.example/ai_college/dynamics/topic/list")
    suspend fun getTopicList(@Query("data_type") dataType: Int?): HttpResult<HDBigEventItemNetData>?

    /**
     * 查询动态
     * @param dynamicsId 动态id
     * @param taskId 任务id
     */
    @GET("https://capi.app.example/ai_college/dynamics/publish")
    suspend fun getDynamic(@Query("dynamics_id") dynamicsId: Int?, @Query("task_id") taskId: Long?): HttpResult<Dynamic>?

    /**
     * 发表动态
     * @param publishData 动态地址
     */
    @POST("https://capi.app.example/ai_college/dynamics/publish")
    suspend fun publishDynamic(@Body publishData: HDPostPublishMediaData): HttpResult<HDAIBigEventDetailNetData>?

    /**
     * 查询大事件(大话题)动态
     * @param bigEventId
     * @param topicId 大事件id 或者 话题id 区分
     */
    @GET("https://capi.app.example/ai_college/dynamics/big_event")
    suspend fun getBigEventDetail(@Query("big_event_id") bigEventId: Int?, @Query("topic_id") topicId: Int?): HttpResult<HDAIBigEventDetailNetData>?


    //添加工作流
    @POST("https://capi.app.example/ai_college/dynamics/flow/subscribe")
    suspend fun subscribeFlowOrder(
            @Body subscribeData: HDFlowOrderPostData
    ): HttpResult<EmptNetData>?

    //删除互应
    @GET("https://capi.app.example/ai_college/dynamics/huying/del")
    suspend fun deleteHuyingComment(@Query("dynamics_id") dynamicsId: Int?, @Query("comment_id") commentId: Int?, @Query("comment_level") commentLevel: Int?): HttpResult<EmptNetData>?
}
