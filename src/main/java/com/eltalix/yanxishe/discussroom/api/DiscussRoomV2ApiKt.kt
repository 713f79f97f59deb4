/*
 * Retrofit endpoints for a discussion room: setting a user's microphone, reading share and room
 * info, closing the room, starting its flow, paging one user's content, following a user and
 * collecting a summary. POST calls send their argument as the request body, and GET calls pass IDs
 * as query parameters. Five calls return a nullable HttpResult, while getUserSparkContents, follow
 * and summarizeCollect declare non-null results.
 */
package com.eltalix.yanxishe.discussroom.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Info
import com.eltalix.yanxishe.discussroom.entity.ShareInfoObjNetData
import com.eltalix.yanxishe.discussroom.entity.UserSparkContentsData
import com.eltalix.yanxishe.discussroom.entity.post.ClosePost
import com.eltalix.yanxishe.discussroom.entity.post.MuteReqeust
import com.eltalix.yanxishe.discussroom.entity.post.StartFlowPost
import com.eltalix.yanxishe.discussroom.entity.post.SummrizeCollect
import com.eltalix.yanxishe.modules.p2plive.FollowBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method suspends, so it must be called from a coroutine. Each URL is absolute, so Retrofit
 * sends it as written and ignores the base URL; getRoomInfo also sets max-age=0, so a cached copy
 * must be revalidated.
 */
interface DiscussRoomV2ApiKt {

    /**
     * 打开/关闭用户的麦克风
     */
    @POST("https://capi.app.example/discuss_room/set_room_user_audio_status")
    suspend fun setRoomUserAudioStatus(@Body muteReqeust: MuteReqeust?):
            HttpResult<EmptNetData>?

    @GET("https://capi.app.example/discuss_room/get_share_info")
    suspend fun getShareInfo(@Query("room_id") roomId: String?):
            HttpResult<ShareInfoObjNetData>?

    @Headers("Cache-Control: public, max-age=0")
    @GET("https://capi.app.example/discuss_room/get_room_info")
    suspend fun getRoomInfo(@Query("room_id") roomId: String?, @Query("discuss_id") discussId: String?):
            HttpResult<DiscussRoomV2Info>?

    /**
     * 关闭讨论室
     */
    @POST("https://capi.app.example/discuss_room/close_room")
    suspend fun closeRoom(@Body closePost: ClosePost?):
            HttpResult<EmptNetData>?

    @POST("https://capi.app.example/discuss_room/start_flow")
    suspend fun startFlow(@Body startFlowPost: StartFlowPost?):
            HttpResult<EmptNetData>?

    /**
     * 讨论间里一位用户的主页：资料与总结（按页）
     */
    @GET("https://capi.app.example/discuss_room/get_user_spark_contents")
    suspend fun getUserSparkContents(@Query("user_id") userId: String?, @Query("room_id") roomId: String?,
                                     @Query("course_id") courseId: String?, @Query("page_no") pageNo: Int):
            HttpResult<UserSparkContentsData>

    /**
     * Follow goes to a different host from the other calls, and its absolute URL sends it there
     * regardless of the client's base URL.
     */
    @POST("https://account-api.example/user/follow_user")
    suspend fun follow(@Body followBean: FollowBean): HttpResult<EmptNetData>

    /**
     * Posts the given SummrizeCollect to the spark_collect path; its body parameter is non-null,
     * unlike the nullable bodies of the room-control posts.
     */
    @POST("https://capi.app.example/discuss_room/spark_collect")
    suspend fun summarizeCollect(@Body summrizeCollect: SummrizeCollect): HttpResult<EmptNetData>

}
