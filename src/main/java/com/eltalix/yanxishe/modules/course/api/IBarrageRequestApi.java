/*
 * Fetches and posts barrage messages for course playback through Retrofit. Each call returns a
 * Flowable that runs the request on subscription.
 */
package com.eltalix.yanxishe.modules.course.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.course.entity.IntervalBarrage;
import com.eltalix.yanxishe.modules.course.entity.post.BarrageRequestBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 弹幕请求接口
 */
public interface IBarrageRequestApi {
    /**
     * relative_time is an int, so it is always sent, while a null courseId or videoId is left out
     * of the query.
     */
    @GET("https://course.example/playback/get_dm_list")
    Flowable<HttpResult<IntervalBarrage>> getDmList(@Query("relative_time") int relativeTime,
                                                    @Query("course_id") String courseId,
                                                    @Query("video_id") String videoId);


    /**
     * Sends the BarrageRequestBean as the body.
     */
    @POST("https://course.example/playback/push_dm_message")
    Flowable<HttpResult<EmptNetData>> pushDmMessage(@Body BarrageRequestBean barrageRequestBean);
}
