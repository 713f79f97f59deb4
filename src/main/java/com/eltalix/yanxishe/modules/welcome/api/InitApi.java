/*
 * Declares three Retrofit GET calls under one host prefix: the startup advertisement, the visitor
 * gift and the visitor trial-course list. Each returns an RxJava Flowable that wraps the response
 * body in HttpResult.
 */
package com.eltalix.yanxishe.modules.welcome.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.welcome.entity.VisitorGift;
import com.eltalix.yanxishe.modules.welcome.entity.VisitorRecommendCourse;
import com.eltalix.yanxishe.modules.welcome.entity.WelcomeData;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * @描述 初始化接口（启动页广告，游客的奖励课程，游客能学的课程）
 */

public interface InitApi {
    String URL_HEADER = "https://course.example";

    /** 获取启动页广告
     * @return 广告
     */
    @GET(URL_HEADER + "/bootstrap/get_startup_image")
    Flowable<HttpResult<WelcomeData>> getAdvertisement();

    /** 获取游客的奖励课程
     * @return 奖励课程信息
     */
    @GET(URL_HEADER + "/new/get_new_gift")
    Flowable<HttpResult<VisitorGift>> getVisitorGift();

    /** 获取游客可以推荐的课程
     * @return 课程list
     */
    @GET(URL_HEADER + "/new/get_try_course_list")
    Flowable<HttpResult<VisitorRecommendCourse>> getVisitorRecommendCourse();
}
