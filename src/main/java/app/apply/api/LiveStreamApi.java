package app.apply.api;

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
 * 直播推拉流相关API
 */
public interface LiveStreamApi {

    /**
     * 发送直播间事件
     * @param liveStreamPost 直播间事件
     */
    @POST("https://sslive.app.example/sslive/event/notify")
    Flowable<HttpResult<EmptNetData>> notifyEvent(@Body LiveStreamEvent liveStreamPost);

    /**
     * 获取礼物列表
     */
    @GET("https://sslive.app.example/sslive/reward")
    Flowable<HttpResult<GiftPannelInfo>> getReward(
            @Query("rel_type") int relType,
            @Query("rel_id") long relId);

    /**
     * 获取礼物榜单Tab
     */
    @GET("https://sslive.app.example/sslive/reward/rank_tab")
    Flowable<HttpResult<RankTabList>> getRewardRankTab(
            @Query("rel_type") int relType,
            @Query("rel_id") long relId);

    /**
     * 举报
     * @param liveReport 举报信息
     */
    @POST("https://sslive.app.example/sslive/report")
    Flowable<HttpResult<LiveReportResult>> reportLive(@Body LiveReport liveReport);

    /**
     * 加入聊天室
     * @param liveId 直播id
     */
    @GET("https://sslive.app.example/sslive/join_chatroom")
    Flowable<HttpResult<ChatRoomInfo>> joinChatRoom(@Query("sslive_id") long liveId);

    /**
     * 获取直播间信息
     * @param liveId 直播间id
     */
    @Headers("Cache-Control: public, max-age=0")
    @GET("https://sslive.app.example/sslive/get")
    Flowable<HttpResult<P2pLiveData>> getLiveInfo(@Query("sslive_id") long liveId);

    /**
     * 送礼
     */
    @POST("https://sslive.app.example/sslive/reward")
    Flowable<HttpResult<RewardResult>> sendReward(@Body Reward reward);

    /**
     * 关注用户
     * @param follow 关注用户post类
     */
    @POST("https://sslive.app.example/sslive/follow")
    Flowable<HttpResult<EmptNetData>> followUser(@Body FollowUser follow);

    /**
     * 获取榜单礼物列表
     */
    @GET("https://sslive.app.example/sslive/reward/rank_list")
    Flowable<HttpResult<UserRankList>> getRewardRankList(
            @Query("rel_type") int relType,
            @Query("rel_id") long relId,
            @Query("rank_type") String rankTab,
            @Query("page_no") long pageNo);

    /**
     * 获取连麦的信息
     * @param liveId 直播id
     */
    @GET("https://sslive.app.example/sslive/join_anchor/list")
    Flowable<HttpResult<AnchorInfoList>> getAnchorList(@Query("sslive_id") long liveId);

    /**
     * 请求混流
     * @param body 混流信息
     */
    @POST("https://sslive.app.example/sslive/mix_stream")
    Flowable<HttpResult<MixStreamResponse>> mixStream(@Body RequestBody body);

    /**
     * 点赞直播间
     * @param roomPraise 点赞信息
     */
    @POST("https://sslive.app.example/sslive/like")
    Flowable<HttpResult<EmptNetData>> likeLiveRoom(@Body LiveRoomPraise roomPraise);

    /**
     * 获取讨论室相关举报原因
     *
     * @return 相关原因内容
     */
    @GET("https://sslive.app.example/sslive/report_type")
    Flowable<HttpResult<ReportReasonData>> getReportTypes();

    /**
     * 获取讨论室素材
     *
     * @param liveId 直播Id
     * @return 素材内容
     */
    @GET("https://sslive.app.example/sslive/ware/list")
    Flowable<HttpResult<MaterialData>> getMaterials(@Query("sslive_id") long liveId);

    /**
     * 获取连麦的推流url
     * @param linkmic 连麦
     */
    @POST("https://sslive.app.example/sslive/join_anchor/request_push_url")
    Flowable<HttpResult<PusherConfig>> requestPushUrl(@Body Linkmic linkmic);

}
