/*
 * Declares the Retrofit endpoints for a live course's discussion, mic-queue and courseware
 * features as suspend functions, so each must be called from a coroutine and returns once the
 * response has been converted. Every path is an absolute URL, which in Retrofit overrides any base
 * URL set on the client. State-changing calls are POSTs that send a request object as the body,
 * and all of them declare EmptNetData as their payload. Reads are GETs built from query parameters
 * and return typed list or info data. Every result is wrapped in HttpResult, so the outcome of a
 * call is read from that wrapper.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.UserDiscussInfoNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.CommunicateRoomListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.CurrentGroupDiscussNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.net.DiscussConfigNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.CloseDiscussPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.OpenDiscussPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.SetUserDiscussInfoPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.ApplyConnMikeListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.BgMusicListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.InConnMikeListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.LivePracticeAnswerListNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ApplyConnMikePost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.ChangeUserIdentityPost
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.post.CloseCoursePost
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
 * Retrofit skips a nullable String query value such as course_id or obj_id when it is null, so the
 * request goes out without that parameter. Int values like obj_type, resource_type and page_no are
 * always sent. loadApplyConnMikeList and getPlayCoursewareFileList default page_no to 0, and
 * Kotlin fills in that default at the call site. For example, loadApplyConnMikeList(id) still
 * sends page_no=0. getCurrentDiscussInfo, getUserDiscussInfo and getCommunicateRoomList identify
 * their target by the obj_id and obj_type pair rather than by course_id.
 */
interface DiscussLiveApi {

    /**
     * 设置主播的直播状态
     */
    @POST("https://capi.course-live.example/course/preside_live/ready/status/edit")
    suspend fun editPresideLiveStatus(@Body presideLiveStatusPost: PresideLiveStatusPost): HttpResult<EmptNetData>

    /**
     * 打开讨论
     */
    @POST("https://capi.course-live.example/discuss/open")
    suspend fun openDiscuss(@Body openDiscussPost: OpenDiscussPost?): HttpResult<EmptNetData>

    /**
     * Ends a discussion and mirrors openDiscuss, with the same EmptNetData result. It takes no
     * query parameters, so whatever identifies the discussion must travel inside CloseDiscussPost.
     * Of the write calls, only openDiscuss, closeDiscuss and setUserDiscussInfo declare a nullable
     * body. The rest require a non-null request object at compile time.
     */
    @POST("https://capi.course-live.example/discuss/close")
    suspend fun closeDiscuss(@Body closeDiscussPost: CloseDiscussPost?): HttpResult<EmptNetData>

    /**
     * 结束上麦
     */
    @POST("https://capi.course-live.example/course/preside_live/conn_mike/finish")
    suspend fun finishConnMike(@Body finishConnMikePost: FinishConnMikePost): HttpResult<EmptNetData>

    /**
     * 申请麦序
     */
    @POST("https://capi.course-live.example/course/preside_live/conn_mike/apply")
    suspend fun applyConnMike(@Body applyConnMikePost: ApplyConnMikePost): HttpResult<EmptNetData>

    /**
     * 通过申请麦序
     */
    @POST("https://capi.course-live.example/course/preside_live/conn_mike/apply/pass")
    suspend fun passApplyConnMike(@Body aassApplyConnMikePost: PassApplyConnMikePost): HttpResult<EmptNetData>

    /**
     * 设置用户身份
     */
    @POST("https://capi.course-live.example/course/preside_live/conn_mike/user_identity/set")
    suspend fun changeUserIdentity(@Body changeUserIdentityPost: ChangeUserIdentityPost): HttpResult<EmptNetData>

    /**
     * 播放课件
     */
    @POST("https://capi.course-live.example/courseware/course/play")
    suspend fun playCourseware(@Body playCoursewarePost: PlayCoursewarePost): HttpResult<EmptNetData>

    /**
     * 取消播放课件
     */
    @POST("https://capi.course-live.example/courseware/course/stop")
    suspend fun stopPlayCourseware(@Body stopPlayCoursewarePost: StopPlayCoursewarePost): HttpResult<EmptNetData>

    /**
     * 分享课件
     */
    @POST("https://capi.course-live.example/courseware/course/share/pool/add")
    suspend fun shareCourseware(@Body shareCoursewarePost: ShareCoursewarePost): HttpResult<EmptNetData>

    /**
     * 关闭课程
     */
    @POST("https://capi.course-live.example/course/close")
    suspend fun closeCourse(@Body closeCoursePost: CloseCoursePost): HttpResult<EmptNetData>

    /**
     * 设置用户的讨论信息
     */
    @POST("https://capi.course-live.example/discuss/set_user_discuss_info")
    suspend fun setUserDiscussInfo(@Body discussInfoPost: SetUserDiscussInfoPost?): HttpResult<EmptNetData>

    /**
     * 获取麦序列表
     */
    @GET("https://capi.course-live.example/course/preside_live/conn_mike/apply/user/list")
    suspend fun loadApplyConnMikeList(@Query("course_id") course_id: String?, @Query("page_no") pageNo: Int = 0): HttpResult<ApplyConnMikeListNetData>

    /**
     * 获取课程的讨论配置
     */
    @GET("https://capi.course-live.example/discuss/config")
    suspend fun getDiscussConfig(@Query("course_id") course_id: String?): HttpResult<DiscussConfigNetData>

    /**
     * 获取当前的讨论组
     */
    @GET("https://capi.course-live.example/discuss_room_user/get_current_discuss_info")
    suspend fun getCurrentDiscussInfo(@Query("obj_id")  obj_id: String?,@Query("obj_type")  obj_type: Int): HttpResult<CurrentGroupDiscussNetData>
    /**
     * 获取当前用户的讨论状态
     */
    @GET("https://capi.course-live.example/discuss/get_user_discuss_info")
    suspend fun getUserDiscussInfo(@Query("obj_id")  obj_id: String?,@Query("obj_type")  obj_type: Int): HttpResult<UserDiscussInfoNetData>

    /**
     * 获取正在上麦的列表
     */
    @GET("https://capi.course-live.example/course/preside_live/conn_mike/in_progress/list")
    suspend fun getInConnMikeList(@Query("course_id") courseId: String?): HttpResult<InConnMikeListNetData>

    /**
     * 获取课堂答案列表
     */
    @GET("https://capi.course-live.example/capi/live/answer/list")
    suspend fun getLivePracticeAnswerList(
        @Query("course_id") course_id: String?, @Query(
            "page_no"
        ) page_no: Int
    ): HttpResult<LivePracticeAnswerListNetData>

    /**
     * 获取讨论室列表
     */
    @GET("https://capi.course-live.example/discuss_room/list_room")
    suspend fun getCommunicateRoomList(@Query("obj_id") obj_id: String?,@Query("obj_type") obj_type: Int, @Query("page_no") page_no: Int): HttpResult<CommunicateRoomListNetData>

    /**
     * 获取音乐列表
     */
    @GET("https://capi.course-live.example/courseware/course/music_list")
    suspend fun getBgMusicList(@Query("course_id") course_id: String?): HttpResult<BgMusicListNetData>

    /**
     * 获取课件列表
     */
    @GET("https://capi.course-live.example/courseware/course/my/list")
    suspend fun getPlayCoursewareFileList(
        @Query("course_id") courseId: String?,
        @Query("resource_type") resourceType: Int,
        @Query("page_no") pageNo: Int = 0
    ): HttpResult<CoursewareListNetData>
}
