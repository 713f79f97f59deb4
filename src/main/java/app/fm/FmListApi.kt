package app.fm

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * FM 专栏列表接口 API
 */
interface FmListApi {
    /** 加载下一页：传 next_video_id */
    @GET("https://course.vendor.example/fm/list")
    suspend fun fetchNextPage(
        @Query("column_course_id") columnCourseId: String?,
        @Query("next_video_id") nextVideoId: String?
    ): HttpResult<FmColumnBean>

    /** 加载上一页：传 prev_video_id */
    @GET("https://course.vendor.example/fm/list")
    suspend fun fetchPrevPage(
        @Query("column_course_id") columnCourseId: String?,
        @Query("prev_video_id") prevVideoId: String?
    ): HttpResult<FmColumnBean>

    /** 定位到指定 video：传 video_id */
    @GET("https://course.vendor.example/fm/list")
    suspend fun fetchAroundVideo(
        @Query("column_course_id") columnCourseId: String?,
        @Query("video_id") videoId: String?
    ): HttpResult<FmColumnBean>
}
