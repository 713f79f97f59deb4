/*
 * Retrofit endpoints for feedback, each returning an RxJava Flowable of HttpResult: the paged
 * list, one thread's detail, a new submission, a reply, and the channel list.
 */
package com.eltalix.yanxishe.modules.customer.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.customer.entity.KnowChannel;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackDetail;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackList;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackPost;
import com.eltalix.yanxishe.modules.customer.entity.net.FeedBackResult;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description :  反馈请求Api
 */
public interface FeedBackApi {

    @GET("https://user.api.example/user/get_feedback_list")
    Flowable<HttpResult<FeedBackList>> getFeedBackList(@Query("page") String page);

    /**
     * FeedBackDetailActivity converts its int id with String.valueOf before calling this.
     */
    @GET("https://user.api.example/user/get_feedback_detail")
    Flowable<HttpResult<FeedBackDetail>> getFeedBackDetail(@Query("feedback_id")String id);

    @POST("https://user.api.example/user/submit_feedback")
    Flowable<HttpResult<FeedBackResult>> submitFeedback(@Body FeedBackPost feedBackPost);

    /**
     * Uses the same FeedBackPost body and FeedBackResult type as submitFeedback; only the endpoint
     * differs.
     */
    @POST("https://user.api.example/user/reply_feedback")
    Flowable<HttpResult<FeedBackResult>> replyFeedback(@Body FeedBackPost feedBackPost);

    @GET("https://user.api.example/app/user_know_channel")
    Flowable<HttpResult<KnowChannel>> getKnowChannel();

}
