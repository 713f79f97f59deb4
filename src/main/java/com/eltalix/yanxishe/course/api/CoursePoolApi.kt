/*
 * Declares Retrofit calls to search courses, filter courses by module and column type, and fetch
 * the module list. Each call suspends and returns a nullable HttpResult.
 */
package com.eltalix.yanxishe.course.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseListData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.ModuleListData
import retrofit2.http.GET
import retrofit2.http.Query

interface CoursePoolApi {

    /**
     * 搜索课程列表
     */
    @GET("https://course.app.example/search/main_study_search")
    suspend fun searchCouseList(@Query("sc_query") searchWord: String?, @Query("page") pageNo: Int? = 0,
                                @Query("search_type") search_type: String? = "course",
                                @Query("study_plan_query_is") isStudyPlan: Int? = 1): HttpResult<CourseListData>?

    /**
     * 筛选课程列表
     */
    @GET("https://course.app.example/filter_courses")
    suspend fun filterCourses(@Query("page_no") pageNo: Int?, @Query("keyword") keyword: String?, @Query("module_id") moduleId: String?, @Query("column_type") columnType: Int?): HttpResult<CourseListData>?


    /**
     * 获取模块列表
     */
    @GET("https://course.app.example/new_module_list")
    suspend fun getModuleList(): HttpResult<ModuleListData>?
}
