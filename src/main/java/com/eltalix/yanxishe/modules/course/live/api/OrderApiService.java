/*
 * Declares one Retrofit endpoint that posts a LiveOrderPost to reserve a course and returns a
 * Flowable of HttpResult wrapping the LiveOrder reply, sent once subscribed.
 */
package com.eltalix.yanxishe.modules.course.live.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;
import com.eltalix.yanxishe.modules.course.live.entity.post.LiveOrderPost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderApiService {
    @POST("https://course.school.example/action/course_bespeak")
    Flowable<HttpResult<LiveOrder>> bespeakCourse(@Body LiveOrderPost orderPost);
}
