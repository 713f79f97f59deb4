/*
 * Retrofit declarations for course search: input hints, fixed hot words, text search, video
 * subtitle summaries and main study search. Each endpoint is an absolute URL, so Retrofit's base
 * URL does not apply. The two suspend functions return HttpResult directly. The others return
 * RxJava Flowables, which issue the request when subscribed.
 */
package search

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.search.entity.HotWordBean
import com.eltalix.yanxishe.modules.search.entity.SearchHintBean
import com.eltalix.yanxishe.modules.search.entity.net.DataBean
import com.eltalix.yanxishe.modules.search.entity.net.SearchResult
import com.eltalix.yanxishe.modules.search.entity.net.SearchSummaryResult
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {

    /**
     * A null argument leaves that query parameter out of the request.
     */
    @GET("https://course.example/search/get_hint_list")
    suspend fun getHintList(@Query("sc_query") sc_query: String?, @Query("sku_mode") sku_mode: String?): HttpResult<SearchHintBean>

    @GET("https://course.example/search/get_fixed_query")
    fun getFixedQuery(): Flowable<HttpResult<HotWordBean>>

    @GET("https://capi.example/course/homepage/search/list_by_txt")
    fun searchByText(@Query("query_txt") query_txt: String?, @Query("page_no") page_no: Int?, @Query("module_id") module_id: String?, @Query("from_request_id") from_request_id: String?, @Query("sku_mode") sku_mode: String?):Flowable<HttpResult<SearchResult>>

    /**
     * Results are scoped to one course and paged by page_no. query_param is sent as an opaque
     * string.
     */
    @GET("https://capi.example/course/homepage_search/video_subtitles/summary_list")
    fun searchVideoSummary(@Query("query_txt") query_txt: String?, @Query("course_id") course_id: String?, @Query("page_no") page_no: Int?, @Query("query_param") query_param: String?):Flowable<HttpResult<SearchSummaryResult>>

    /**
     * Hits the same endpoint as searchVideoSummary, but as a suspend call. Omitted arguments fall
     * back to empty strings and page 0, so they are still sent, as empty or zero parameters.
     */
    @GET("https://capi.example/course/homepage_search/video_subtitles/summary_list")
    suspend fun directSearchSummaryFromContent(@Query("query_txt") query_txt: String? = "", @Query("course_id") course_id: String? = "",
                                               @Query("page_no") page_no: Int? = 0,
                                               @Query("query_param") query_param: String? = ""):HttpResult<SearchSummaryResult>

    /**
     * The page is a string here, unlike the integer page_no used by the other search calls.
     */
    @GET("https://course.example/search/main_study_search")
    fun searchMainStudy(@Query("sc_query") sc_query: String?, @Query("page") page: String?, @Query("sku_mode") sku_mode: String?, @Query("order_type") order_type: String?, @Query("search_type") search_type: String?): Flowable<HttpResult<DataBean>>

}
