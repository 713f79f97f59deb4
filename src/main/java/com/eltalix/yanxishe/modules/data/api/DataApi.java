/*
 * Retrofit declarations for posting statistics and event data. Each method sends its post entity
 * as the request body to an absolute URL, which Retrofit uses in place of any base URL. Each
 * returns a Flowable of the wrapped HttpResult.
 */
package com.eltalix.yanxishe.modules.data.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.course.duration.entity.DurationPostEntity;
import com.eltalix.yanxishe.modules.data.entity.post.CommonEventPost;
import com.eltalix.yanxishe.modules.data.entity.post.CourseRecommendPost;
import com.eltalix.yanxishe.modules.data.entity.post.OfflinePlayPost;
import com.eltalix.yanxishe.modules.data.entity.watchtime.CourseWatchTimeNetData;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @func 数据接口
 */
public interface DataApi {

    @POST("https://event.sample.example/stat/push_session_id")
    Flowable<HttpResult<EmptNetData>> postCourseRecommend(@Body CourseRecommendPost post);

    @POST("https://event.sample.example/stat/download/push_stat_info")
    Flowable<HttpResult<EmptNetData>> postOfflinePlay(@Body OfflinePlayPost post);

    @POST("https://capi.sample.example/event_report")
    Flowable<HttpResult<EmptNetData>> postCommonEvent(@Body CommonEventPost post);

    /**
     * Only this call returns a typed payload, CourseWatchTimeNetData; the other three return
     * EmptNetData.
     */
    @POST("https://capi.sample.example/course/watch_duration")
    Flowable<HttpResult<CourseWatchTimeNetData>> postWatchDuration(@Body DurationPostEntity post);
}
