/*
 * Retrofit interface for the live discussion feature. It lists rooms, online users and users,
 * sends teacher messages to rooms and reads a user's discussion status and the discussion config.
 * It also opens discussions, saves the user's wish to join, and invites users into a team. GET
 * parameters become query strings and POST objects are serialized as request bodies. Each call
 * returns a Flowable of HttpResult, with EmptNetData where the reply has no payload.
 */
package com.eltalix.yanxishe.modules.p2plive.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLDiscLanuchConfig;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLGroupsData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DLUserState;
import com.eltalix.yanxishe.modules.p2plive.live.entity.DlAudiencesData;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.DiscussLanuch;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.InviteToJoinTeamPost;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.JoinDiscSwitch;
import com.eltalix.yanxishe.modules.p2plive.live.entity.post.MultipleRoomsMsg;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The room-list calls take an argument named lastId but send it as page_no, so callers pass a page
 * number. The user-status call sends a Cache-Control max-age=0 header, which asks any HTTP cache
 * to revalidate rather than return a stored reply. It sends discLaunchAgain as the integer
 * is_user_action.
 */
public interface CMSApiService {

    /**
     * 获取讨论列表
     */
    @GET("https://live.api.example/communicate/room_list")
    Flowable<HttpResult<DLGroupsData>> getRoomList(@Query("live_id") long liveId,
                                                   @Query("page_no") int lastId);

    /**
     * Pages with both last_id and page_no, and list_type picks which online list is returned.
     */
    @GET("https://live.api.example/communicate/online_user_list")
    Flowable<HttpResult<DlAudiencesData>> getOnlineUserList(
            @Query("live_id") long liveId,
            @Query("list_type") int listType,
            @Query("last_id") long lastId,
            @Query("page_no") int pageNo);

    /**
     * Searches users by user_name, paging the same way as the online user list.
     */
    @GET("https://live.api.example/communicate/user_list")
    Flowable<HttpResult<DlAudiencesData>> getUserList(
            @Query("live_id") long liveId,
            @Query("user_name") String userName,
            @Query("last_id") long lastId,
            @Query("page_no") int pageNo);

    /**
     * 发送讨论消息
     */
    @POST("https://live.api.example/discuss_room/message/teacher_send_msg")
    Flowable<HttpResult<EmptNetData>> sendTeacherMessage(@Body MultipleRoomsMsg data);

    /**
     * 请求直播讨论用户状态
     */
    @GET("https://live.api.example/communicate/discuss/user/status")
    @Headers("Cache-Control: public, max-age=0")
    Flowable<HttpResult<DLUserState>> getDiscussUserStatus(@Query("live_id") long liveId,
                                                           @Query("room_id") String roomId,
                                                           @Query("is_user_action") int discLaunchAgain);


    /**
     * 请求直播讨论信息
     */
    @GET("https://live.api.example/communicate/discuss/info/get")
    Flowable<HttpResult<DLDiscLanuchConfig>> getDiscussInfo(@Query("live_id") long liveId);

    /**
     * 可选开的分组列表
     */
    @GET("https://live.api.example/communicate/available_room_list")
    Flowable<HttpResult<DLGroupsData>> getAvailableRoomList(@Query("live_id") long liveId, @Query("page_no") int lastId);

    /**
     * 请求直播讨论变更
     */
    @POST("https://live.api.example/communicate/discuss/open")
    Flowable<HttpResult<EmptNetData>> openDiscuss(@Body DiscussLanuch discussLanuch);

    /**
     * 设置是否参与讨论
     */
    @POST("https://live.api.example/live/user/attr/dis/wish/save")
    Flowable<HttpResult<EmptNetData>> saveJoinDiscussSwitch(@Body JoinDiscSwitch joinDiscSwitch);

    /*
     * 邀请学生进入分组小组长发起
     */
    @POST("https://live.api.example/team/invite/live/user/join")
    Flowable<HttpResult<EmptNetData>> inviteToJoinTeam(@Body InviteToJoinTeamPost post);
}
