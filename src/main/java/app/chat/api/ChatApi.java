/*
 * Retrofit declarations for two chat endpoints with absolute URLs: a GET that fetches
 * live-interaction info by pop id and class id, and a POST that sends a JoinChatRoom body as JSON.
 * Each returns a Flowable wrapping an HttpResult.
 */
package app.chat.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.chat.entity.net.ColearingToInfo;
import com.eltalix.yanxishe.modules.chat.entity.net.JoinChatRoomInfo;
import com.eltalix.yanxishe.modules.chat.entity.post.JoinChatRoom;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * chat. api
 */
public interface ChatApi {

    @GET("https://course.example/colearing/to_live/info")
    Flowable<HttpResult<ColearingToInfo>> fetchColearingInfo(
            @Query("pop_id") String popId,// 直播互动的id
            @Query("current_community_id") String current_community_id//班级的id
    );

    @POST("https://course.example/live/join_live_chatroom")
    Flowable<HttpResult<JoinChatRoomInfo>> joinChatRoom(@Body JoinChatRoom joinChatRoom);
}
