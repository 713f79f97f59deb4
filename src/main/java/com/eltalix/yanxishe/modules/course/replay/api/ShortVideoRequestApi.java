/*
 * Retrofit declarations for short videos. Marking, favoring and collecting send POST bodies. More
 * videos, watch history, weekly essence and the collect list are GET lists that all return
 * ShortVideoList. Each list takes its page or week as a String query value.
 */
package com.eltalix.yanxishe.modules.course.replay.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.course.content.entity.post.SVideoMark;
import com.eltalix.yanxishe.modules.course.entity.post.ShortVideoCollectPost;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ShortVideoList;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShortVideoRequestApi {

    @POST("https://course.app.example/short_video/mark")
    Flowable<HttpResult<EmptNetData>> markShortVideo(@Body SVideoMark postVo);

    /**
     * page_no is a String, so callers format the page number themselves before passing it.
     */
    @GET("https://course.app.example/short_video/more_svideo")
    Flowable<HttpResult<ShortVideoList>> getMoreShortVideos(@Query("page_no") String pageNo);

    @GET("https://course.app.example/short_video/watch_history")
    Flowable<HttpResult<ShortVideoList>> getWatchHistory(@Query("page_no") String pageNo);

    /**
     * Selected by week_id rather than page_no, so this call has no page parameter.
     */
    @GET("https://course.app.example/short_video/weekly_essence")
    Flowable<HttpResult<ShortVideoList>> getWeeklyEssence(@Query("week_id") String weekId);



    /**
     * 获取短视频列表
     */
    @GET("https://course.app.example/short_video/collect/list")
    Flowable<HttpResult<ShortVideoList>> getCollectList(@Query("page_no") String pageNo);

    /**
     * Collecting posts its own ShortVideoCollectPost body rather than the SVideoMark used by mark
     * and favor.
     */
    @POST("https://course.app.example/short_video/collect")
    Flowable<HttpResult<EmptNetData>> collectShortVideo(@Body ShortVideoCollectPost post);

    /**
     * Reuses the SVideoMark body type of markShortVideo but posts it to the favor path.
     */
    @POST("https://course.app.example/short_video/favor")
    Flowable<HttpResult<EmptNetData>> favorShortVideo(@Body SVideoMark postVo);
}
