/*
 * Declares the Retrofit call that fetches one page of bought topic exercises, returned as a
 * Flowable emitting the wrapped topic list.
 */
package com.eltalix.yanxishe.modules.topic.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.topic.entity.TopicBeanList;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit generates the implementation, and because the GET annotation holds an absolute URL, it
 * replaces whatever base URL the Retrofit instance was built with.
 */
public interface IExerciseApiService {

    // 练习列表
    @GET("https://course.service.example/topic/bought/get_topic_list")
    Flowable<HttpResult<TopicBeanList>> getTopicList(@Query("page_no") int page);

}
