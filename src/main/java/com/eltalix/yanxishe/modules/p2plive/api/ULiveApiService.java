/*
 * Retrofit interface for the anchor side and live listings. It sets a room's cover image, reads
 * the anchor application status and the room theme list, and pages the public live list. It also
 * reads the anchor's own live list, their reward income detail and their anchor page. The
 * live_room_type_code parameter is shared by the application, theme and list calls, so the same
 * room type should be passed to keep them consistent. Paged calls take a page_no integer.
 */
package com.eltalix.yanxishe.modules.p2plive.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveAnchorNet;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveIncomeNet;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveListNet;
import com.eltalix.yanxishe.modules.me.entity.post.SetCoverImgPost;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveApplyStatus;
import com.eltalix.yanxishe.modules.p2plive.entity.net.P2PLiveCardEntityList;
import com.eltalix.yanxishe.modules.p2plive.entity.net.P2PLiveTypeList;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * getMineLiveList filters by the integer live_state, and getAnchorPage sends tag_show_is as an
 * integer. The cover image request body is a SetCoverImgPost, serialized by the converter.
 */
public interface ULiveApiService {


    /**
     * 设置直播间封面图
     */
    @POST("https://live.api.example/sslive/anchor/set_cover_image")
    Flowable<HttpResult<EmptNetData>> setCoverImage(@Body SetCoverImgPost trailerPost);

    /**
     * 获取主播申请状态
     */
    @GET("https://live.api.example/sslive/anchor/apply")
    Flowable<HttpResult<P2PLiveApplyStatus>> getApplyStatus(@Query("live_room_type_code") int liveRoomTypeCode);

    /**
     * 获取直播间主题
     */
    @GET("https://live.api.example/sslive/page_type/list")
    Flowable<HttpResult<P2PLiveTypeList>> getPageTypeList(@Query("page_type") int page_type,
                                                          @Query("live_room_type_code") int liveRoomTypeCode);

    /**
     * 获取直播列表
     */
    @GET("https://live.api.example/sslive/list")
    Flowable<HttpResult<P2PLiveCardEntityList>> getLiveList(@Query("page_type") int page_type,
                                                            @Query("page_no") int page_no,
                                                            @Query("live_room_type_code") int liveRoomTypeCode);

    /**
     * 获取我的讲-直播列表
     */
    @GET("https://live.api.example/sslive/anchor/sslive_list")
    Flowable<HttpResult<MineLiveListNet>> getMineLiveList(
        @Query("live_state") int liveListState,
        @Query("page_no") int pageNo);

    /**
     * 获取直播间礼物收入信息
     */
    @GET("https://live.api.example/sslive/anchor/reward_income_detail")
    Flowable<HttpResult<MineLiveIncomeNet>> getRewardIncomeDetail(@Query("page_no") int page_no);

    /**
     * 获取主播页信息
     */
    @GET("https://live.api.example/sslive/anchor/sslive_page")
    Flowable<HttpResult<MineLiveAnchorNet>> getAnchorPage(@Query("tag_show_is") int tag_show_is);
}
