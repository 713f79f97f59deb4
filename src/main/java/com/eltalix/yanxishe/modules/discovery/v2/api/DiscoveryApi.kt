/*
 * Retrofit declarations for the discovery page. The home page and recommendation feed are suspend
 * calls returning HttpResult directly, while the boutique package list returns an RxJava Flowable.
 */
package com.eltalix.yanxishe.modules.discovery.v2.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.discovery.v2.entity.DiscoveryFeedData
import com.eltalix.yanxishe.modules.discovery.v2.entity.DiscoveryHomeData
import com.eltalix.yanxishe.modules.discovery.v2.entity.SeriesData

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface DiscoveryApi {

    /**
     * The header lets an HTTP cache reuse this response for up to 30 seconds.
     */
    @GET("https://capi.example/explore_home_page")
    @Headers("Cache-Control: public, max-age=30")
    suspend fun getHomePageData(): HttpResult<DiscoveryHomeData>

    @GET("https://course.example/home/recommend_list")
    suspend fun getRecommendList(
        @Query("page_no") pageNo:Int
    ): HttpResult<DiscoveryFeedData>
    // 发现页-好课合集list
    @GET("https://capi.example/course/boutique_package_list")
    fun getBoutiquePackageList(@Query("page_no") pageNo: Int?): Flowable<HttpResult<SeriesData>>
}
