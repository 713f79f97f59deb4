/*
 * Declares the Retrofit endpoints the live discussion room uses to load room state, run its flow
 * (readiness, start, speaking, roles, votes, summaries) and leave. Each method returns a Flowable
 * that emits one HttpResult wrapping a typed payload. Every path is an absolute URL, so Retrofit
 * ignores the client's base URL; all but follow_user target the discuss host. Most GET calls are
 * keyed by a room_id query, while actions are POST calls whose request object the client's
 * converter serializes as the body. The role switch is two calls with the same SwitchRoleRequest,
 * askSwitchRole then switchRole, and submitSummary and rateQaAnswer share SubmitResultData with
 * DialogCallBackBinderInTrtcRoom.
 */
package com.eltalix.yanxishe.modules.trtc.live.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.p2plive.FollowBean;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.GameGuideVoiceData;
import com.eltalix.yanxishe.modules.trtc.live.entity.ProcessesData;
import com.eltalix.yanxishe.modules.trtc.live.entity.RoomExtraFuncData;
import com.eltalix.yanxishe.modules.trtc.live.entity.RoomSnapShotData;
import com.eltalix.yanxishe.modules.trtc.live.entity.ScoreResultData;
import com.eltalix.yanxishe.modules.trtc.live.entity.SubmitResultData;
import com.eltalix.yanxishe.modules.trtc.live.entity.SwitchRoleAskResponse;
import com.eltalix.yanxishe.modules.trtc.live.entity.SwitchRoleResponse;
import com.eltalix.yanxishe.modules.trtc.live.entity.TrtcLiveData;
import com.eltalix.yanxishe.modules.trtc.live.entity.UserLooperResult;
import com.eltalix.yanxishe.modules.trtc.live.entity.UserMinHomeInfo;
import com.eltalix.yanxishe.modules.trtc.live.entity.VoteResult;
import com.eltalix.yanxishe.modules.trtc.live.entity.WatchingUsersData;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.AnchorPrepareRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.DiscussFocusContentRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.EndFreeDiscussRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.EndOtherUserLivingRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.EndSpeakingRequset;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.ExitRoomReqeust;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.GameLanuchRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.HandsSpeakRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.KickOutUserReqeust;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.LiveModeSwitchRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.PptPermissonRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.QaAnswerRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.SpeakingActionSubmit;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.SummarySumitRequst;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.SwitchRoleRequest;
import com.eltalix.yanxishe.modules.trtc.live.entity.post.VoteRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TRTCApiService {

    @GET("https://discuss-api.example/discuss/room/get")
    Flowable<HttpResult<TrtcLiveData>> getTrtcRoom(@Query("room_id") long roomId, @Query("share_id") String shareId);

    /**
     * Marks this user as ready; the EmptNetData payload carries nothing, so callers learn only
     * whether the call succeeded.
     */
    @POST("https://discuss-api.example/discuss/player/ready")
    Flowable<HttpResult<EmptNetData>> anchorReady(@Body AnchorPrepareRequest anchorPrepareRequest);

    //获取学员列表
    @GET("https://discuss-api.example/discuss/room/audience_list")
    Flowable<HttpResult<WatchingUsersData>> getAudienceList(@Query("room_id") long roomId);

    /**
     * The path carries a v2 segment and the response is parsed as GameGuideVoiceData, so the path
     * and the entity have to change together.
     */
    @GET("https://discuss-api.example/discuss/room/voice_list/v2")
    Flowable<HttpResult<GameGuideVoiceData>> getVoiceList(@Query("room_id") long roomId);

    //流程状态
    @GET("https://discuss-api.example/discuss/room/status_bar_list")
    Flowable<HttpResult<ProcessesData>> getStatusBarList(@Query("room_id") long roomId);

    /**
     * Both ids go out as query parameters, room_id and act_id, and the reply is parsed as
     * ScoreResultData.
     */
    @GET("https://discuss-api.example/discuss/room/select_result")
    Flowable<HttpResult<ScoreResultData>> getSelectResult(@Query("room_id") long roomId, @Query("act_id") long actId);

    /**
     * The fields of SpeakingActionSubmit become the request body through the converter, so
     * renaming them changes what the server receives.
     */
    @POST("https://discuss-api.example/discuss/room/user_speak")
    Flowable<HttpResult<EmptNetData>> submitSpeakAction(@Body SpeakingActionSubmit body);

    /**
     * fetch_type is sent as a plain int; no mapping of its values exists here, so callers pass it
     * through as is.
     */
    @GET("https://discuss-api.example/discuss/room/snapshot")
    Flowable<HttpResult<RoomSnapShotData>> getRoomSnapshot(@Query("room_id") long roomId, @Query("fetch_type") int fetchType);

    /**
     * Opens a request to speak through speak_request; a turn is closed by endSpeaking or
     * endOtherUserSpeaking.
     */
    @POST("https://discuss-api.example/discuss/room/speak_request")
    Flowable<HttpResult<EmptNetData>> requestSpeak(@Body HandsSpeakRequest bean);

    /**
     * This is the only GET keyed by mate_id instead of room_id, and it takes a String.
     */
    @GET("https://discuss-api.example/discuss/user/user_person_data")
    Flowable<HttpResult<UserMinHomeInfo>> getUserPersonData(@Query("mate_id") String mateId);

    /**
     * Posted to set_video_push; the mode to apply travels in the request body, not as a query
     * parameter.
     */
    @POST("https://discuss-api.example/discuss/room/set_video_push")
    Flowable<HttpResult<EmptNetData>> switchLiveMode(@Body LiveModeSwitchRequest liveModeSwitchRequest);

    // 主持人结束其他用户的发言
    @POST("https://discuss-api.example/discuss/room/speak_over_by_host")
    Flowable<HttpResult<EmptNetData>> endOtherUserSpeaking(@Body EndOtherUserLivingRequest request);

    /**
     * Starting returns only EmptNetData, so callers must fetch room state separately to see what
     * changed.
     */
    @POST("https://discuss-api.example/discuss/room/start")
    Flowable<HttpResult<EmptNetData>> startGame(@Body GameLanuchRequest request);

    //请求交换角色
    @POST("https://discuss-api.example/discuss/room/switch_role_ask")
    Flowable<HttpResult<SwitchRoleAskResponse>> askSwitchRole(@Body SwitchRoleRequest request);

    // 确认交换角色
    @POST("https://discuss-api.example/discuss/room/switch_role")
    Flowable<HttpResult<SwitchRoleResponse>> switchRole(@Body SwitchRoleRequest request);

    //关注用户
    @POST("https://account-api.example/user/follow_user")
    Flowable<HttpResult<EmptNetData>> followUser(@Body FollowBean request);

    //进入房间，获取聊天室信息
    @GET("https://discuss-api.example/discuss/join_chatroom")
    Flowable<HttpResult<ChatRoomInfo>> joinChatRoom(@Query("room_id") long roomId);

    //获取消息排序的seq
    @GET("https://discuss-api.example/discuss/room/message_seq")
    Flowable<HttpResult<UserLooperResult>> getMessageSeq(@Query("room_id") long roomId);

    // 投票
    @POST("https://discuss-api.example/discuss/room/vote")
    Flowable<HttpResult<VoteResult>> submitVote(@Body VoteRequest body);

    //退出房间
    @POST("https://discuss-api.example/discuss/room/exit")
    Flowable<HttpResult<EmptNetData>> exitRoom(@Body ExitRoomReqeust request);

    //提交总结
    @POST("https://discuss-api.example/discuss/room/delivery_submit")
    Flowable<HttpResult<SubmitResultData>> submitSummary(@Body SummarySumitRequst request);

    //提交字幕
    @POST("https://discuss-api.example/discuss/room/subtitle/submit")
    Flowable<HttpResult<EmptNetData>> submitSubtitle(@Body DiscussFocusContentRequest request);

    //结束自由讨论
    @POST("https://discuss-api.example/discuss/room/section_end")
    Flowable<HttpResult<EmptNetData>> endFreeDiscuss(@Body EndFreeDiscussRequest request);

    //结束发言
    @POST("https://discuss-api.example/discuss/room/speak_over")
    Flowable<HttpResult<EmptNetData>> endSpeaking(@Body EndSpeakingRequset request);

    //心跳包
    @GET("https://discuss-api.example/discuss/heartbeat")
    Flowable<HttpResult<UserLooperResult>> heartbeat(@Query("room_id") long roomId);

    //分配主讲翻页权限
    @POST("https://discuss-api.example/discuss/room/assign_ppt_flip")
    Flowable<HttpResult<EmptNetData>> assignPptFlip(@Body PptPermissonRequest request);

    //踢出用户
    @POST("https://discuss-api.example/discuss/room/kickout")
    Flowable<HttpResult<EmptNetData>> kickOutUser(@Body KickOutUserReqeust request);

    //请求额外的直播间功能信息
    @GET("https://discuss-api.example/discuss/room/extra_info")
    Flowable<HttpResult<RoomExtraFuncData>> getRoomExtraInfo(@Query("room_id") long roomId);

    //QA提问提交回答的评述
    @POST("https://discuss-api.example/discuss/room/rate")
    Flowable<HttpResult<SubmitResultData>> rateQaAnswer(@Body QaAnswerRequest request);
}
