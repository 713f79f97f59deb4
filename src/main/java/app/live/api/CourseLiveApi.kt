/*
 * Declares the Retrofit endpoints a live course room calls: connection-mike applications with
 * their approval, listing and finishing, discussion sessions and rooms, courseware sharing,
 * playback and page changes, background music, the spark URL, and closing the course. Reads are
 * GET calls that take identifiers as query parameters. Writes are POST calls whose post object
 * Retrofit turns into the request body through its configured converter. Every method is a suspend
 * function, so callers must run it inside a coroutine, and each returns an HttpResult typed to its
 * payload. The interface keeps no state and sets no call order of its own.
 */
package app.live.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.entity.ExtractKeywordPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.CommunicateRoomListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.CurrentGroupDiscussNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.DiscussConfigNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.PlayCoursewareResp
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.CloseDiscussPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.OpenDiscussPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.SetUserDiscussWishPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.ApplyConnMikeListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.GetDiscussWishNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.InConnMikeListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.SetDiscussWishNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.UpdateSparkUrlNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ApplyConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ChangeUserIdentityPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.CloseCoursePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.CourseWarePptChange
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.FinishConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.PassApplyConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.PlayCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.PresideLiveStatusPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ShareCoursewarePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.StopPlayCoursewarePost
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path is an absolute URL, so Retrofit ignores any base URL for these calls. A null query
 * value, such as a null courseId or userId, is left out of the request instead of being sent
 * empty. When callers omit pageNo, loadApplyConnMikeList and getPlayCoursewareFileList take the
 * Kotlin default and send page_no=0. listDiscussRooms has no default, so every caller must pass
 * its page explicitly.
 */
interface CourseLiveApi {
    /**
     * 这个接口用于提取出关键词
     */
    @POST("https://api.example/extract/keyword")
    suspend fun extractKeywords(@Body post: ExtractKeywordPost?): HttpResult<EmptNetData>

    /**
     * 获取直播间申请连麦列表
     */
    @GET("https://api.example/course/preside_live/conn_mike/apply/user/list")
    suspend fun loadApplyConnMikeList(@Query("course_id") courseId: String?, @Query("page_no") pageNo: Int = 0): HttpResult<ApplyConnMikeListNetData>

    /**
     * 直播间用户针对某一个研讨会 设置研讨意愿
     */
    @POST("https://api.example/discuss/set_discuss_wish")
    suspend fun setUserDiscussWish(@Body post: SetUserDiscussWishPost?): HttpResult<SetDiscussWishNetData>

    /**
     * 获取研讨室列表
     */
    @GET("https://api.example/discuss_room/list_room")
    suspend fun listDiscussRooms(@Query("obj_id") objId: String?, @Query("obj_type") objType: Int, @Query("page_no") pageNo: Int): HttpResult<CommunicateRoomListNetData>

    /**
     * 修改直播准备状态
     */
    @POST("https://api.example/course/preside_live/ready/status/edit")
    suspend fun editPresideLiveReadyStatus(@Body post: PresideLiveStatusPost): HttpResult<EmptNetData>

    /**
     * 设置连麦用户身份
     */
    @POST("https://api.example/course/preside_live/conn_mike/user_identity/set")
    suspend fun setUserIdentity(@Body post: ChangeUserIdentityPost): HttpResult<EmptNetData>

    /**
     * 添加课件到共享池
     */
    @POST("https://api.example/courseware/course/share/pool/add")
    suspend fun addCoursewareToSharePool(@Body post: ShareCoursewarePost): HttpResult<EmptNetData>

    /**
     * 切换课件页
     */
    @POST("https://api.example/courseware/play/page_change")
    suspend fun changeCoursewarePage(@Body post: CourseWarePptChange?): HttpResult<EmptNetData>

    /**
     * 获取直播间背景音乐列表
     */
    @GET("https://api.example/courseware/course/music_list")
    suspend fun getBgMusicList(@Query("course_id") courseId: String?): HttpResult<BgMusicListNetData>

    /**
     * 检查用户研讨报名状态
     */
    @GET("https://api.example/discuss/enroll_check")
    suspend fun checkDiscussEnroll(@Query("user_id") userId: String?, @Query("obj_id") objId: String?, @Query("obj_type") objType: Int): HttpResult<GetDiscussWishNetData>

    /**
     * 获取研讨会配置信息
     */
    @GET("https://api.example/discuss/config")
    suspend fun getDiscussConfig(@Query("course_id") courseId: String?): HttpResult<DiscussConfigNetData>

    /**
     * 通过直播间申请连麦
     */
    @POST("https://api.example/course/preside_live/conn_mike/apply/pass")
    suspend fun passApplyConnMike(@Body post: PassApplyConnMikePost): HttpResult<EmptNetData>

    /**
     * 结束研讨会
     */
    @POST("https://api.example/discuss/close")
    suspend fun closeDiscuss(@Body post: CloseDiscussPost?): HttpResult<EmptNetData>

    /**
     * 获取当前直播间的研讨会信息
     */
    @GET("https://api.example/discuss_room_user/get_current_discuss_info")
    suspend fun getCurrentDiscussInfo(@Query("obj_id") roomId: String?, @Query("obj_type") objType: Int): HttpResult<CurrentGroupDiscussNetData>

    /**
     * 播放课件
     */
    @POST("https://api.example/courseware/course/play")
    suspend fun playCourseware(@Body post: PlayCoursewarePost): HttpResult<PlayCoursewareResp>

    /**
     * 结束连麦
     */
    @POST("https://api.example/course/preside_live/conn_mike/finish")
    suspend fun finishConnMike(@Body post: FinishConnMikePost): HttpResult<EmptNetData>

    /**
     * 获取火花播放地址
     */
    @GET("https://api.example/course/get_spark_url")
    suspend fun getSparkUrl(@Query("user_id") userId: String?, @Query("course_id") courseId: String?): HttpResult<UpdateSparkUrlNetData>

    /**
     * 停止播放课件
     */
    @POST("https://api.example/courseware/course/stop")
    suspend fun stopPlayCourseware(@Body post: StopPlayCoursewarePost): HttpResult<EmptNetData>

    /**
     * 获取我的课件列表
     */
    @GET("https://api.example/courseware/course/my/list")
    suspend fun getPlayCoursewareFileList(@Query("course_id") courseId: String?, @Query("resource_type") resourceType: Int, @Query("page_no") pageNo: Int = 0): HttpResult<CoursewareListNetData>

    /**
     * 关闭直播间
     */
    @POST("https://api.example/course/close")
    suspend fun closeCourse(@Body post: CloseCoursePost): HttpResult<EmptNetData>

    /**
     * 直播间 申请连麦请求
     */
    @POST("https://api.example/course/preside_live/conn_mike/apply")
    suspend fun applyConnMike(@Body post: ApplyConnMikePost): HttpResult<EmptNetData>

    /**
     * 开启研讨会
     */
    @POST("https://api.example/discuss/open")
    suspend fun openDiscuss(@Body post: OpenDiscussPost?): HttpResult<EmptNetData>

    /**
     * 获取正在连麦的用户列表
     */
    @GET("https://api.example/course/preside_live/conn_mike/in_progress/list")
    suspend fun getInConnMikeList(@Query("course_id") courseId: String?): HttpResult<InConnMikeListNetData>
}
