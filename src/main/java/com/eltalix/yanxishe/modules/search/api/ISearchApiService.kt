/*
 * Declares the Retrofit search endpoints: text search, subtitle summary lists, search hints, hot
 * words and a filtered main-study search. Streamed calls return Flowable, while the hint and
 * direct summary lookups are suspend functions; all results are wrapped in HttpResult. The
 * main-study search takes its page number as a String, unlike the Int page_no used elsewhere.
 */
package com.eltalix.yanxishe.modules.search.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.search.entity.HotWordBean
import com.eltalix.yanxishe.modules.search.entity.SearchHintBean
import com.eltalix.yanxishe.modules.search.entity.net.DataBean
import com.eltalix.yanxishe.modules.search.entity.net.SearchResult
import com.eltalix.yanxishe.modules.search.entity.net.SearchSummaryResult
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface ISearchApiService {
    /**
     * query_txt carries the search text; a null argument drops that parameter from the URL.
     */
    @GET("https://capi.service.example/course/homepage/search/list_by_txt")
    fun searchByText(
            @Query("query_txt") sc_query: String?,
            @Query("page_no") pageNo: Int?,
            @Query("module_id") moduleId: String?,
            @Query("from_request_id") requestId: String?,
            @Query("sku_mode") skuMode: String?
    ): Flowable<HttpResult<SearchResult>>




    /**
     * Shares its endpoint with directSearchSummaryFromContent, differing only in return style and
     * defaults.
     */
    @GET("https://capi.service.example/course/homepage_search/video_subtitles/summary_list")
    fun getSearchSummaryList(
            @Query("query_txt") sc_query: String?,
            @Query("course_id") courseId: String?,
            @Query("page_no") pageNo: Int?,
            @Query("query_param") queryParam: String?
    ): Flowable<HttpResult<SearchSummaryResult>>

    /**
     * Suspend variant with non-null defaults, so omitted arguments are still sent rather than
     * dropped.
     */
    @GET("https://capi.service.example/course/homepage_search/video_subtitles/summary_list")
    suspend fun directSearchSummaryFromContent(
            @Query("query_txt") sc_query: String? = "",
            @Query("course_id") courseId: String? = "",
            @Query("page_no") pageNo: Int? = 0,
            @Query("query_param") queryParam: String? = ""
    ): HttpResult<SearchSummaryResult>
    
    /**
     * Hints are keyed by sc_query, the same name the main-study search uses, rather than
     * query_txt.
     */
    @GET("https://course.service.example/search/get_hint_list")
    suspend fun getSearchHints(
            @Query("sc_query") sc_query: String?,
            @Query("sku_mode") sku_mode: String?
    ): HttpResult<SearchHintBean>

    @GET("https://course.service.example/search/get_fixed_query")
    fun getHotWords(): Flowable<HttpResult<HotWordBean>>

    /**
     * 根据首页筛选条件搜索的接口
     */
    @GET("https://course.service.example/search/main_study_search")
    fun searchMainStudy(@Query(value = "sc_query") key: String?,
                        @Query(value = "page") pageNum: String?,
                        @Query(value = "sku_mode") sku: String?,
                        @Query(value = "order_type") orderType: String?,
                        @Query(value = "search_type") search_type: String?): Flowable<HttpResult<DataBean>>
}
