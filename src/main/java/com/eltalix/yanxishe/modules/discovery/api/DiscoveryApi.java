/*
 * Declares the discovery-page HTTP GET calls for Retrofit, both returning a Flowable of HttpResult
 * and both paged by page_no. getItemByCardId loads one card's items and sends in_home_page as an
 * int flag.
 */
package com.eltalix.yanxishe.modules.discovery.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryListNet;
import com.eltalix.yanxishe.modules.discovery.entity.net.SmallLiveTypeNetData;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Description: 发现Api
 */
public interface DiscoveryApi {

    @GET("https://course.example/course/get_item_by_card_id")
    Flowable<HttpResult<DiscoveryListNet>> getItemByCardId(@Query("page_no") int pageNo, @Query("card_id") String cardId, @Query("in_home_page") int inHomePage);

    /**
     * The no-cache header asks for the list to be revalidated with the server instead of being
     * served from a stored response.
     */
    @GET("https://course.example/course/activity_live_list")
    @Headers("Cache-Control: no-cache")
    Flowable<HttpResult<SmallLiveTypeNetData>> getActivityLiveList(@Query("page_no") int pageNo);

}
