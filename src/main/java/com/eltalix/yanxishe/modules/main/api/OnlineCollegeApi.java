/*
 * Declares one parameterless Retrofit GET whose Flowable emits the online schedule URL data
 * wrapped in HttpResult.
 */
package com.eltalix.yanxishe.modules.main.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.main.entity.OnLineScheduleUrl;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface OnlineCollegeApi {
    @GET("https://course.edu-platform.example/course/online_schedule_url")
    Flowable<HttpResult<OnLineScheduleUrl>> getOnlineScheduleUrl();
}
