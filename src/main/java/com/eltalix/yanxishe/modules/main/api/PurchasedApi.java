/*
 * Declares a Retrofit GET for the boutique bought list, paged by page_no and filtered by card_id,
 * which emits a DiscoveryListNet inside an HttpResult through a Flowable.
 */
package com.eltalix.yanxishe.modules.main.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryListNet;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @Desc 商品购买
 */
public interface PurchasedApi {

    @GET("https://course.edu-platform.example/boutique/get_bought_list")
    Flowable<HttpResult<DiscoveryListNet>> getBoutiqueBoughtList(@Query("page_no") int page_no, @Query("card_id") String card_id);


}
