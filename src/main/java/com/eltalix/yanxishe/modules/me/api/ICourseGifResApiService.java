/*
 * Two Retrofit calls on the same absolute resource-window URL. A GET reads the window as
 * SuspendInfo, and a POST sends a CloseSuspendNet body and gets back an empty payload.
 */
package com.eltalix.yanxishe.modules.me.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.account.entity.SuspendInfo;
import com.eltalix.yanxishe.modules.me.entity.net.CloseSuspendNet;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ICourseGifResApiService {

    @GET("https://course.app.example/home/resource_window")
    Flowable<HttpResult<SuspendInfo>> getResourceWindow();

    @POST("https://course.app.example/home/resource_window")
    Flowable<HttpResult<EmptNetData>> closeResourceWindow(@Body CloseSuspendNet body);
}
