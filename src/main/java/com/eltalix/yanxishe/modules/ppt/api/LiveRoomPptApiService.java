/*
 * Retrofit declarations for live-room PPT calls: posting live events, listing a live session's PPT
 * pages, listing PPT images by relation type and id, and reporting page flips. Each annotation
 * holds an absolute URL, which Retrofit uses in place of any base URL.
 */
package com.eltalix.yanxishe.modules.ppt.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.LiveStreamEvent;
import com.eltalix.yanxishe.modules.ppt.entity.PptListInfo;
import com.eltalix.yanxishe.modules.ppt.entity.post.PptSwitchRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns an RxJava Flowable wrapping HttpResult; Retrofit sends the request when the
 * Flowable is subscribed, not when the method is called.
 */
public interface LiveRoomPptApiService {

    /**
     * 直播过程中事件通知
     */
    @POST("https://sslive.learning.example/sslive/event/notify")
    Flowable<HttpResult<EmptNetData>> notifyLiveEvent(@Body LiveStreamEvent event);


    /**
     * 直播过程中PPT列表
     */
    @GET("https://sslive.learning.example/sslive/ppt/list")
    Flowable<HttpResult<PptListInfo>> getPptList(@Query("ppt_id") int ppt_id, @Query("sslive_id") long sslive_id);


    /**
     * 获取PPT页面信息
     */
    @GET("https://sslive.learning.example/unified_ppt/image_list")
    Flowable<HttpResult<PptListInfo>> getPptImageList(@Query("ppt_id") int ppt_id, @Query("rel_type") int rel_type, @Query("rel_id") String rel_id);


    /**
     * 上报当前PPT播放状态
     */
    @POST("https://sslive.learning.example/unified_ppt/flip")
    Flowable<HttpResult<EmptNetData>> flipPpt(@Body PptSwitchRequest pptSwitchRequest);
}
