/*
 * Declares Retrofit suspend endpoints that filter courses, search them and list modules, each
 * returning its payload wrapped in HttpResult. Absolute URLs in @GET override the client's base
 * URL.
 */
package course.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseListData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.ModuleListData

import retrofit2.http.GET
import retrofit2.http.Query

interface CourseApi {
    /**
     * Retrofit leaves out any query parameter passed as null.
     */
    @GET("https://course.example/filter_courses")
    suspend fun filterCourses(
        @Query("page_no") pageNo: Int?,
        @Query("keyword") keyword: String?,
        @Query("module_id") moduleId: String?,
        @Query("column_type") columnType: Int?
    ): HttpResult<CourseListData>

    /**
     * The defaults page 0, type "course" and plan flag 1 are filled in by Kotlin only when a
     * caller omits them.
     */
    @GET("https://course.example/search/main_study_search")
    suspend fun searchCourses(
        @Query("sc_query") query: String?,
        @Query("page") page: Int? = 0,
        @Query("search_type") type: String? = "course",
        @Query("study_plan_query_is") is_plan: Int? = 1,
    ): HttpResult<CourseListData>

    @GET("https://course.example/new_module_list")
    suspend fun getModuleList(): HttpResult<ModuleListData>

}
