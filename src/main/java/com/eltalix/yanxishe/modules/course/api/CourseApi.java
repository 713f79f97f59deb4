package com.eltalix.yanxishe.modules.course.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.content.entity.net.CarouselNet;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseSchedule;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.EnrollLiveList;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Course requests of the older screens: the carousel list (the old factory's getCarouselList) and the
 * enrol-able lives (the old factory's getEnrollList), and the older schedule list: the timetable of
 * CourseRequestApi.getCourseTimetable without a tab, read with its head fields as a CourseSchedule.
 */
public interface CourseApi {
    @GET("https://course.learning.example/get_carousel_list")
    Flowable<HttpResult<CarouselNet>> getCarousel();

    @GET("https://course.example/enroll/enroll_course_list")
    Flowable<HttpResult<EnrollLiveList>> getEnrollLiveList();

    @GET("https://course.example/course/get_course_timetable")
    Flowable<HttpResult<CourseSchedule>> getCourseSchedule(@Query("sku_mode") String skuMode,
                                                           @Query("page_no") String page,
                                                           @Query("sort_by") int sortBy);
}
