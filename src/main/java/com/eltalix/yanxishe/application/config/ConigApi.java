/*
 * Retrofit interface declaring three GET requests to absolute URLs, for tab icons, app
 * configuration and the red-dot list, each returning a Flowable of an HttpResult-wrapped body.
 */
package com.eltalix.yanxishe.application.config;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.application.config.entity.net.AppConfigNet;
import com.eltalix.yanxishe.application.config.entity.net.RedDotNet;
import com.eltalix.yanxishe.modules.main.entity.HDTabIconResponse;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ConigApi {

    /**
     * no-cache makes every call revalidate with the server, so a cached copy of a previous reply
     * is not served as it is.
     */
    @Headers("Cache-Control: no-cache")
    @GET("https://course.host.example/course/navigation_tab")
    Flowable<HttpResult<HDTabIconResponse>> getTabIcons();

    @Headers("Cache-Control: no-cache")
    @GET("https://course.host.example/config")
    Flowable<HttpResult<AppConfigNet>> getConfig();

    @Headers("Cache-Control: no-cache")
    @GET("https://course.host.example/reddot/list_app_reddot")
    Flowable<HttpResult<RedDotNet>> getRedDot();
}
