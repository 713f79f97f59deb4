package com.eltalix.yanxishe.modules.course.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.content.entity.net.CarouselNet;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.EnrollLiveList;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * Course requests of the older screens: the carousel list (the old factory's getCarouselList) and the
 * enrol-able lives (the old factory's getEnrollList).
 */
public interface CourseApi {
    @GET("https://course.learning.example/get_carousel_list")
    Flowable<HttpResult<CarouselNet>> getCarousel();

    @GET("https://course.example/enroll/enroll_course_list")
    Flowable<HttpResult<EnrollLiveList>> getEnrollLiveList();
}
