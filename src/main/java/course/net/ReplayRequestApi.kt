/*
 * Each call gives a full address in @GET, which Retrofit uses in place of the base URL, and wraps
 * its payload in HttpResult. The nullable parameters let a caller pass null, and Retrofit then
 * leaves that query parameter out of the request.
 */
package course.net

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean
import com.eltalix.yanxishe.modules.course.replay.entity.net.HotLineNetData
import com.eltalix.yanxishe.modules.course.replay.entity.net.MaterialTabNetData
import com.eltalix.yanxishe.modules.course.replay.entity.net.MindMappingNetData

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The replay's material panel (coroutine form): which material tabs a course has, and the gold
 * words, mind maps and hot lines shown in them.
 */
interface ReplayRequestApi {

    /**
     * The three material calls take the same course, sku mode and scene triple, so one caller's
     * values serve all of them.
     */
    @GET("https://course.app.example/course/material/tab_list")
    suspend fun getMaterialTabs(
        @Query("course_id") courseId: String?,
        @Query("sku_mode") skuMode: String?,
        @Query("scene_id") sceneId: String?
    ): HttpResult<MaterialTabNetData>

    @GET("https://course.app.example/course/material/good_words")
    suspend fun getCourseGoodWords(
        @Query("course_id") courseId: String?,
        @Query("sku_mode") skuMode: String?,
        @Query("scene_id") sceneId: String?
    ): HttpResult<CourseGoodWordBean>

    @GET("https://course.app.example/course/material/mind_mapping")
    suspend fun getMindMapping(
        @Query("course_id") courseId: String?,
        @Query("sku_mode") skuMode: String?,
        @Query("scene_id") sceneId: String?
    ): HttpResult<MindMappingNetData>

    /**
     * Sent to a different host and keyed by user and course, with no sku mode or scene.
     */
    @GET("https://capi.app.example/content/hot_line_list")
    suspend fun getHotLineList(
        @Query("user_id") userId: String?,
        @Query("course_id") courseId: String?
    ): HttpResult<HotLineNetData>
}
