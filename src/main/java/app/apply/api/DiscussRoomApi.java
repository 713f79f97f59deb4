package app.apply.api;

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
 * 讨论室相关API
 */
public interface DiscussRoomApi {

    /**
     * 获取讨论组房间
     */
    @GET("https://sslive.app.example/communicate/room_list")
    Flowable<HttpResult<DLGroupsData>> getRoomList(@Query("live_id") long liveId , @Query("page_no") int pageNo);

    /**
     * 获取讨论室信息
     */
    @GET("https://sslive.app.example/communicate/discuss/info/get")
    Flowable<HttpResult<DLDiscLanuchConfig>> getDiscussInfo(@Query("live_id") long liveId);

    /**
     * 获取观众列表
     */
    @GET("https://sslive.app.example/communicate/online_user_list")
    Flowable<HttpResult<DlAudiencesData>> getOnlineUsers(@Query("live_id") long liveId,
                                                         @Query("list_type") int listType,
                                                         @Query("last_id") long lastId,
                                                         @Query("page_no") int pageNo);
    /**
     * 搜索用户
     */
    @GET("https://sslive.app.example/communicate/user_list")
    Flowable<HttpResult<DlAudiencesData>> searchUsers(@Query("live_id") long liveId,
                                                      @Query("user_name") String userName,
                                                      @Query("last_id") long lastId,
                                                      @Query("page_no") int pageNo);

    /**
     * 获取可用的讨论室
     */
    @GET("https://sslive.app.example/communicate/available_room_list")
    Flowable<HttpResult<DLGroupsData>> getAvailableRooms(@Query("live_id") long liveId,
                                                        @Query("page_no") int pageNo);

    /**
     * 开启讨论室
     */
    @POST("https://sslive.app.example/communicate/discuss/open")
    Flowable<HttpResult<EmptNetData>> openDiscuss(@Body DiscussLanuch lanuch);

    /**
     * 老师向多个讨论室发送消息
     */
    @POST("https://sslive.app.example/discuss_room/message/teacher_send_msg")
    Flowable<HttpResult<EmptNetData>> sendTeacherMessage(@Body MultipleRoomsMsg teacherMessage);

    /**
     * 保存参会者的参会意向
     */
    @POST("https://sslive.app.example/live/user/attr/dis/wish/save")
    Flowable<HttpResult<EmptNetData>> saveJoinWish(@Body JoinDiscSwitch joinWish);

    /**
     * 获取直播间用户的状态
     */
    @Headers("Cache-Control: public, max-age=0")
    @GET("https://sslive.app.example/communicate/discuss/user/status")
    Flowable<HttpResult<DLUserState>> getUserStatus(@Query("live_id") long liveId, @Query("room_id") String roomId, @Query("is_user_action") int isUserAction);

    /**
     * 邀请用户参加已有组队
     */
    @POST("https://sslive.app.example/team/invite/live/user/join")
    Flowable<HttpResult<EmptNetData>> inviteToJoinTeam(@Body InviteToJoinTeamPost post);
}
