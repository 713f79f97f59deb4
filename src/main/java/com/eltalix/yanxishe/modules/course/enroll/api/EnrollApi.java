package com.eltalix.yanxishe.modules.course.enroll.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.Enroll;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.EnrollResult;
import com.eltalix.yanxishe.modules.course.enroll.entity.net.LeavePrepare;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 选课接口
 */

public interface EnrollApi {

    /**
     * 选择课程
     *
     * @param course_id 课程ID
     * @param venue_id  课程场地编号
     */
    @GET("https://course.example/enroll/course_enroll")
    Flowable<HttpResult<EnrollResult>> enrollCourse(@Query("course_id") String course_id,
                                                    @Query("venue_id") String venue_id);

    /**
     * 获取课程场地信息
     *
     * @param course_id 课程ID
     */
    @GET("https://course.example/enroll/enroll_venue_info")
    Flowable<HttpResult<EnrollResult>> getEnrollVenueInfo(@Query("course_id") String course_id);

    /**
     * 获取场地列表
     *
     * @param courseId 课程ID
     */
    @GET("https://course.example/enroll/get_venue_list")
    Flowable<HttpResult<Enroll>> getVenueList(@Query("course_id") String courseId);

    /**
     * 课程退定
     *
     * @param course_id 课程ID
     */
    @GET("https://course.example/enroll/course_leave")
    Flowable<HttpResult<EmptNetData>> leaveCourse(@Query("course_id") String course_id);


    /**
     * 课程退定资格检查
     *
     * @param course_id 课程ID
     */
    @GET("https://course.example/enroll/prepare_leave")
    Flowable<HttpResult<LeavePrepare>> prepareLeave(@Query("course_id") String course_id);
}
