/*
 * Declares Retrofit endpoints for course appraisals and a module list, all suspend calls that
 * return HttpResult wrappers from absolute URLs.
 */
package app.rallalor.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.rallalor.entity.RallaLorListNetData
import com.eltalix.yanxishe.rallalor.entity.ModulesListNetData
import com.eltalix.yanxishe.rallalor.entity.MyAppraiseTabsNetData
import com.eltalix.yanxishe.rallalor.entity.WriteAppraiseUrlNetData
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Parameters with defaults can be omitted, but a default of 0 is still sent, while a null default
 * leaves that parameter out of the URL.
 */
interface AppraiseApi {
    /**
     * A null course id drops course_id from the query, since Retrofit omits null query values.
     */
    @GET("https://content-api.example/get_write_appraise_url")
    suspend fun getWriteAppraiseUrl(@Query("course_id") courseId: String?): HttpResult<WriteAppraiseUrlNetData>


    /**
     * 获取我的点评Tab列表
     */
    @GET("https://content-api.example/get_appraise_tabs")
    suspend fun getAppraiseTabs(
        @Query("author_uid") authorUid: String? = null,
        @Query("location_mine") isLocationMine: Int? = 0,
        @Query("entrance_type") entranceType: Int = 0,
        @Query("course_id") courseId: String? = null
    ): HttpResult<MyAppraiseTabsNetData>

    /**
     * 获取我的点评帖子
     */
    @GET("https://content-api.example/content/course_appraise_list")
    suspend fun getRallaLorList(
        @Query("filter_type") filterType: Int?,
        @Query("appraise_type") appraiseType: Int? = 0,
        @Query("author_uid") authorUid: String? = null,
        @Query("course_id") courseId: String? = null,
        @Query("page_no") pageNo: Int = 0
    ): HttpResult<RallaLorListNetData>

    /**
     * 获取模块列表
     */
    @GET("https://course.example/module_list")
    suspend fun getModulesList(@Query("need_check_switch") checkSwitch: Int): HttpResult<ModulesListNetData>
}
