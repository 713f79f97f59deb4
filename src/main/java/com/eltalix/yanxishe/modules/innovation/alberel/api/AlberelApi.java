/*
 * Declares one parameterless Retrofit GET that emits the alumni home data wrapped in HttpResult;
 * its absolute URL takes the place of any Retrofit base URL.
 */
package com.eltalix.yanxishe.modules.innovation.alberel.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.net.AlberelHomeNetData;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface AlberelApi {
    @GET("https://course.edu-platform.example/cxxly/alumni_home_info")
    Flowable<HttpResult<AlberelHomeNetData>> getAlumniHomeInfo();
}
