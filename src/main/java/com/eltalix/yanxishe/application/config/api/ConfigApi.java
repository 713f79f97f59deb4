/*
 * Retrofit interface with one no-cache GET that returns the server timestamp, used by
 * ConfigServerTime through HttpRestManager.createService.
 */
package com.eltalix.yanxishe.application.config.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.application.config.bean.ServerTime;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ConfigApi {
    @Headers("Cache-Control: no-cache")
    @GET("https://user.host.example/common/server/time_stamp/get")
    Flowable<HttpResult<ServerTime>> getServerTime();
}
