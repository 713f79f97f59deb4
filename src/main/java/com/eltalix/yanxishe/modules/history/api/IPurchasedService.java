/*
 * Declares one parameterless Retrofit GET whose Flowable emits the bought SKU info wrapped in
 * HttpResult.
 */
package com.eltalix.yanxishe.modules.history.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.history.entity.net.BoughtSkuInfo;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface IPurchasedService {
    @GET("https://course.edu-platform.example/sku/bought_list")
    Flowable<HttpResult<BoughtSkuInfo>> getBoughtSkuList();
}
