/*
 * Retrofit endpoint that fetches the loop interval, parsed into a LoopHttpResult and delivered by
 * a Flowable on subscription.
 */
package com.eltalix.yanxishe.modules.course.api;

import com.eltalix.yanxishe.modules.course.loop.entity.LoopHttpResult;
import com.eltalix.yanxishe.modules.course.loop.entity.LoopInterval;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface LoopApi {
    @GET("https://event.example/get_loop_interval")
    Flowable<LoopHttpResult<LoopInterval>> getLoopInterval();
}
