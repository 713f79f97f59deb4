/*
 * Retrofit endpoints for appraisals: the tabs of a user's appraisals, a paged appraisal list, the
 * course module list and the URL for writing an appraisal. Each call suspends and returns a
 * nullable HttpResult, and each absolute URL bypasses the base URL. Null query arguments are left
 * out of the request, while non-null Int parameters are always sent.
 */
package com.eltalix.yanxishe.rallalor.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.rallalor.entity.RallaLorListNetData
import com.eltalix.yanxishe.rallalor.entity.ModulesListNetData
import com.eltalix.yanxishe.rallalor.entity.MyAppraiseTabsNetData
import com.eltalix.yanxishe.rallalor.entity.WriteAppraiseUrlNetData
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Defaults make most arguments optional. getAppraiseTabs() sends location_mine=0 and
 * entrance_type=0 with no author_uid or course_id. getRallaLorList(1) sends filter_type=1,
 * appraise_type=0 and page_no=0. filterType itself has no default and must always be passed, even
 * as null.
 */
interface RallaLorApi {

    /**
     * 获取我的评价Tabs
     *
     * @param authorUid 查看某个用户评价时传的用户uid
     */
    @GET("https://capi.app.example/get_appraise_tabs")
    suspend fun getAppraiseTabs(@Query("author_uid") authorUid: String? = null,
                                                    @Query("location_mine") locationMine: Int? = 0,
                                                    @Query("entrance_type") entranceType: Int = 0,
                                                    @Query("course_id") courseId: String? = null,): HttpResult<MyAppraiseTabsNetData>?

    /**
     * 获取评价列表
     *
     * @param authorUid 查看其他用户的评论时候的用户id
     *
     */
    @GET("https://capi.app.example/content/course_appraise_list")
    suspend fun getRallaLorList(@Query("filter_type") filterType: Int?, @Query("appraise_type") appraiseType: Int? = 0, @Query("author_uid") authorUid: String? = null, @Query("course_id") courseId: String? = null, @Query("page_no") pageNo: Int = 0): HttpResult<RallaLorListNetData>?

    /**
     * 获取课程模块列表
     *
     * @param needCheckSwitch 是否需要校验开关
     *
     */
    @GET("https://course.app.example/module_list")
    suspend fun getModuleList(@Query("need_check_switch") needCheckSwitch: Int): HttpResult<ModulesListNetData>?


    @GET("https://capi.app.example/get_write_appraise_url")
    suspend fun getWriteAppraiseUrl(
        @Query("course_id") courseId: String?,): HttpResult<WriteAppraiseUrlNetData>?


}
