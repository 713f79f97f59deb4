/*
 * Retrofit interface for the chat module's two HTTP calls, each returning a Flowable of a parsed
 * HttpResult. Both endpoint paths are absolute URLs, so Retrofit uses them in place of any base
 * URL configured on the client.
 */
package com.eltalix.yanxishe.modules.chat.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.chat.entity.net.ColearingToInfo;
import com.eltalix.yanxishe.modules.chat.entity.net.JoinChatRoomInfo;
import com.eltalix.yanxishe.modules.chat.entity.post.JoinChatRoom;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatApiService {
    // 加入聊天室
    @POST("https://course.example/live/join_live_chatroom")
    Flowable<HttpResult<JoinChatRoomInfo>> joinChatRoom(@Body JoinChatRoom bean);

    /**
     * Both query parameters are sent as given: pop_id carries the chat's pop id and
     * current_community_id carries the community id.
     */
    @GET("https://course.example/colearing/to_live/info")
    Flowable<HttpResult<ColearingToInfo>> fetchColearingInfo(@Query("pop_id") String chatPopId,
                                                             @Query("current_community_id") String communityId);
}
