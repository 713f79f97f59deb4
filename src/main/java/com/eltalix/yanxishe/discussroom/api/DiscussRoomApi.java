package com.eltalix.yanxishe.discussroom.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.discussroom.entity.post.DiscussSendMsgReqeust;
import com.eltalix.yanxishe.modules.p2plive.live.entity.ChatRoomInfo;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The older discussion room's requests, those its message list makes: the room's chat with its
 * history (the discuss room's join_chatroom, as TRTCApiService and app/live/api/DiscussApi ask
 * it), and a message sent by the live's id to the scope its code names (the teacher's send of
 * app/apply/api/DiscussRoomApi, whose body has the same three fields).
 */
public interface DiscussRoomApi {

    @GET("https://discuss-api.example/discuss/join_chatroom")
    Flowable<HttpResult<ChatRoomInfo>> getChatRoomInfo(@Query("room_id") String roomId);

    @POST("https://sslive.app.example/discuss_room/message/teacher_send_msg")
    Flowable<HttpResult<EmptNetData>> sendMessage(@Body DiscussSendMsgReqeust request);
}
