/*
 * Retrofit interface for peer-to-peer live rooms. It covers anchor event notices, reward gifts and
 * rank lists, chat room joining and stream mixing. It also covers requesting a push URL for a
 * joining anchor, room details, following, liking, reporting and handout lists. Each call returns
 * a Flowable of HttpResult, so nothing is sent until it is subscribed. Most lookups are keyed by
 * the sslive_id query parameter, while the reward panel, rank tab and rank list use a rel_type and
 * rel_id pair.
 */
package com.eltalix.yanxishe.modules.p2plive.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.AnchorInfoList;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.GiftPannelInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.LiveReportResult;
import com.eltalix.yanxishe.modules.p2plive.live.entity.MaterialData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.MixStreamResponse;
import com.eltalix.yanxishe.modules.p2plive.live.entity.P2pLiveData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.PusherConfig;
import com.eltalix.yanxishe.modules.p2plive.live.entity.RankTabList;
import com.eltalix.yanxishe.discussroom.entity.ReportReasonData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.RewardResult;
import com.eltalix.yanxishe.modules.p2plive.live.entity.UserRankList;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.FollowUser;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.Linkmic;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.LiveReport;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.LiveRoomPraise;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.LiveStreamEvent;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.Reward;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The mixStream call takes a raw okhttp RequestBody, so its caller builds the serialized bytes and
 * content type itself instead of going through the converter. getLiveInfo sends a Cache-Control
 * max-age=0 header so a stored reply is revalidated rather than reused. getRewardRankList passes
 * rank_type as a string and its page_no as a long, while getReportTypes takes no parameters.
 */
public interface P2PLiveApiService {


    /**
     * 主播主动事件通知
     */
    @POST("https://live.api.example/sslive/event/notify")
    Flowable<HttpResult<EmptNetData>> notifyLiveEvent(@Body LiveStreamEvent host);


    /**
     * 获取当前直播间礼物打赏榜 tab
     */
    @GET("https://live.api.example/sslive/reward/rank_tab")
    Flowable<HttpResult<RankTabList>> getRewardRankTab(@Query("rel_type") int rel_type, @Query("rel_id") long rel_id);


    /**
     * 获取直播间聊天室信息
     */
    @GET("https://live.api.example/sslive/join_chatroom")
    Flowable<HttpResult<ChatRoomInfo>> joinChatRoom(@Query("sslive_id") long sslive_id);

    /**
     * 请求直播间打赏
     */
    @POST("https://live.api.example/sslive/reward")
    Flowable<HttpResult<RewardResult>> sendReward(@Body Reward reward);

    /**
     * 获取打赏排行榜
     */
    @GET("https://live.api.example/sslive/reward/rank_list")
    Flowable<HttpResult<UserRankList>> getRewardRankList(
            @Query("rel_type") int type,
            @Query("rel_id") long relId,
            @Query("rank_type") String rewards_type,
            @Query("page_no") long nextPage);

    /**
     * 排麦混流
     */
    @POST("https://live.api.example/sslive/mix_stream")
    Flowable<HttpResult<MixStreamResponse>> mixStream(@Body RequestBody recursiveQueryBody);

    /**
     * 申请推流链接
     */
    @POST("https://live.api.example/sslive/join_anchor/request_push_url")
    Flowable<HttpResult<PusherConfig>> requestPushUrl(@Body Linkmic linkmic);

    /**
     * 获取直播间礼物面板
     */
    @GET("https://live.api.example/sslive/reward")
    Flowable<HttpResult<GiftPannelInfo>> getRewardGiftPanel(@Query("rel_type") int rel_type, @Query("rel_id") long rel_id);

    /**
     * 直播间举报
     */
    @POST("https://live.api.example/sslive/report")
    Flowable<HttpResult<LiveReportResult>> reportLive(@Body LiveReport report);

    /**
     * 获取直播间详情
     */
    @Headers("Cache-Control: public, max-age=0")
    @GET("https://live.api.example/sslive/get")
    Flowable<HttpResult<P2pLiveData>> getLiveInfo(@Query("sslive_id") long sslive_id);

    /**
     * 关注主播接口
     */
    @POST("https://live.api.example/sslive/follow")
    Flowable<HttpResult<EmptNetData>> followAnchor(@Body FollowUser followUser);

    /**
     * 获取主播列表
     */
    @GET("https://live.api.example/sslive/join_anchor/list")
    Flowable<HttpResult<AnchorInfoList>> getAnchorList(@Query("sslive_id") long sslive_id);


    /**
     * 直播间点赞接口
     */
    @POST("https://live.api.example/sslive/like")
    Flowable<HttpResult<EmptNetData>> likeLive(@Body LiveRoomPraise liveRoomPraise);

    /**
     * 获取举报类型枚举
     */
    @GET("https://live.api.example/sslive/report_type")
    Flowable<HttpResult<ReportReasonData>> getReportTypes();


    /**
     * 获取讲义列表
     */
    @GET("https://live.api.example/sslive/ware/list")
    Flowable<HttpResult<MaterialData>> getWareList(@Query("sslive_id") long sslive_id);
}
