/*
 * Declares two Retrofit suspend calls on the study host. One GETs the playing list for a course
 * and sku_mode, and the other POSTs a StudyCourseAdd to add a course to studying. Both return a
 * nullable HttpResult.
 */
package app.course.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.course.audio.entity.CourseStudyingData
import com.eltalix.yanxishe.modules.course.entity.AddToStudyData
import com.eltalix.yanxishe.modules.course.entity.StudyCourseAdd
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface StudyApi2 {
    @GET("https://api.college.example/study/playing_list")
    suspend fun fetchPlayingList(@Query("course_id") courseId: String?, @Query("sku_mode") skuMode: String?): HttpResult<CourseStudyingData>?

    @POST("https://api.college.example/study/add_to_studying")
    suspend fun addToStudying(@Body courseStudyJson: StudyCourseAdd?): HttpResult<AddToStudyData>?
}
