/*
 * Declares two parameterless Retrofit GET calls on separate hosts, one for the home page tab data
 * and one for the bottom sticky bar content, each emitting an HttpResult through a Flowable.
 */
package com.eltalix.yanxishe.modules.main.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.entity.HDNewUserWelfare;
import com.eltalix.yanxishe.modules.main.entity.HomeTabNetData;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface HomeApi {

    @GET("https://course.edu-platform.example/home/page_tab")
    Flowable<HttpResult<HomeTabNetData>> getHomeTab();

    @GET("https://user.edu-platform.example/bottom_sticky_bar")
    Flowable<HttpResult<HDNewUserWelfare>> getBottomStickyBar();
}
