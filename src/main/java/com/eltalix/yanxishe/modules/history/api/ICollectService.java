/*
 * Declares two Retrofit GET calls, each emitting an HttpResult-wrapped body through a Flowable:
 * one returns the collected-course page for a page number, and the other returns the bought list,
 * which takes page_type and need_expire query strings along with the page number.
 */
package com.eltalix.yanxishe.modules.history.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.entity.content.CourseCollectContent;
import com.eltalix.yanxishe.modules.history.entity.net.BoughtList;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ICollectService {
    @GET("https://course.edu-platform.example/get_collect_course")
    Flowable<HttpResult<CourseCollectContent>> getCollectCourse(@Query("page") int page);

    @GET("https://course.edu-platform.example/buy/get_buy_list")
    Flowable<HttpResult<BoughtList>> getBoughtList(@Query("page") int page, @Query("page_type") String page_type, @Query("need_expire") String need_expire);
}
