/*
 * Declares Retrofit endpoints for messaging: fetching an instant-messaging user signature, two
 * heartbeat variants, and submitting a chat message for review. Each call returns an RxJava
 * Flowable that emits the server's HttpResult wrapper around the typed payload. The heartbeats
 * send their arguments as query parameters, while pushReviewMessage serializes ChatCheckPost as
 * the request body.
 */
package com.eltalix.yanxishe.messagelib;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.entity.LooperResult;
import com.eltalix.yanxishe.modules.chat.entity.post.ChatCheckPost;
import com.eltalix.yanxishe.modules.tencent.api.TIMSig;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 消息相关接口
 */

public interface IMessageApiService {

    @GET("https://course.app.example/get_im_usersig")
    Flowable<HttpResult<TIMSig>> getImUserSig();

    /**
     * The chat_room_id argument is sent under the query key sslive_id, and app_active is passed
     * through as an int.
     */
    @GET("https://sslive.app.example/sslive/heartbeat")
    Flowable<HttpResult<LooperResult>> heartbeat(@Query("sslive_id") String chat_room_id, @Query("app_active") int app_active);

    @POST("https://course.app.example/chatroom/push_review_message")
    Flowable<HttpResult<EmptNetData>> pushReviewMessage(@Body ChatCheckPost chatCheckPost);

    /**
     * Heartbeat keyed by an object type and an object ID rather than by a single room ID.
     */
    @GET("https://sslive.app.example/sslive/common_heartbeat")
    Flowable<HttpResult<LooperResult>> commonHeartbeat(
            @Query("obj_type") int obj_type,
            @Query("obj_id") String obj_id,
            @Query("app_active") int app_active
    );
}
