/*
 * Declares the course module's HTTP endpoints for Retrofit with its RxJava 2 adapter. Each method
 * maps to one request whose absolute URL replaces any base URL. @Query arguments are appended to
 * the query string and @Body objects are serialized by the configured converter. Every call
 * returns a Flowable that sends the request only when subscribed and emits the parsed response
 * wrapped in HttpResult, or in CourseMetaHttpResult for course meta. Some endpoints come in pairs
 * on one path, where the second form adds sku_mode and scene_id.
 */
package com.eltalix.yanxishe.modules.course.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.content.entity.FrontCourseData;
import com.eltalix.yanxishe.modules.course.content.entity.FrontNewCourseData;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseList;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseSeriesData;
import com.eltalix.yanxishe.modules.course.content.entity.net.CourseTypeData;
import com.eltalix.yanxishe.modules.course.content.entity.net.LiveBarInfoBean;
import com.eltalix.yanxishe.modules.course.content.entity.net.ScheduleList;
import com.eltalix.yanxishe.modules.course.content.entity.net.ScheduleTabs;
import com.eltalix.yanxishe.modules.course.content.entity.net.ScheduleYXSList;
import com.eltalix.yanxishe.modules.course.entity.CourseAlert;
import com.eltalix.yanxishe.modules.course.entity.CourseIntroduceExtend;
import com.eltalix.yanxishe.modules.course.entity.DisasterBackupData;
import com.eltalix.yanxishe.modules.course.entity.post.BarrageLikePost;
import com.eltalix.yanxishe.modules.course.entity.post.CourseSwitchPost;
import com.eltalix.yanxishe.modules.course.entity.post.CourseVideoCollectPost;
import com.eltalix.yanxishe.modules.course.entity.restadapter.CourseMetaHttpResult;
import com.eltalix.yanxishe.modules.course.projector.entity.VideoUrl;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ShortVideoList;
import com.eltalix.yanxishe.modules.search.entity.net.CourseWatchContent;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CourseRequestApi {
    @GET("https://course.example/course/live_bar")
    Flowable<HttpResult<LiveBarInfoBean>> getLiveBar();

    /**
     * 灾备直播
     */
    @Headers("Cache-Control: public, max-age=0")
    @GET("https://backup.example/get_backup_data")
    Flowable<HttpResult<DisasterBackupData>> getDisasterBackupData();

    @GET("https://course.example/course/get_course_timetable")
    Flowable<HttpResult<ScheduleList>> getCourseTimetable(@Query("sku_mode") String skuMode,
                                                          @Query("page_no") String page,
                                                          @Query("sort_by") int sortBy,
                                                          @Query("mark") String mark);

    /**
     * Same path as getIntroduceExtendScene; only course_id is sent here.
     */
    @GET("https://course.example/course/introduce_extend")
    Flowable<HttpResult<CourseIntroduceExtend>> getIntroduceExtend(@Query("course_id") String courseId);

    /**
     * Adds sku_mode and scene_id to the introduce_extend request. When both are null they are
     * dropped, and the request matches getIntroduceExtend.
     */
    @GET("https://course.example/course/introduce_extend")
    Flowable<HttpResult<CourseIntroduceExtend>> getIntroduceExtendScene(@Query("course_id") String courseId,
                                                                        @Query("sku_mode") String skuMode,
                                                                        @Query("scene_id") String sceneId);

    /**
     * Uses the CourseMetaHttpResult wrapper instead of HttpResult.
     */
    @GET("https://course.example/get_course_meta")
    Flowable<CourseMetaHttpResult<CourseBase>> getCourseMeta(@Query("course_id") String courseId);

    /**
     * Retrofit sends these three entries as plain request headers with the value 1000 and gives
     * the names no meaning of its own.
     */
    @Headers({"CONNECT_TIMEOUT:1000",
            "READ_TIMEOUT:1000",
            "WRITE_TIMEOUT:1000"})
    @GET("https://capi.example/study/course_alert")
    Flowable<HttpResult<CourseAlert>> getCourseAlert(@Query("course_id") String courseId);

    /**
     * Takes the same four query parameters as getCourseTimetable but hits the v2 path and parses
     * into ScheduleYXSList.
     */
    @GET("https://course.example/course/get_course_timetable_v2")
    Flowable<HttpResult<ScheduleYXSList>> getCourseTimetableV2(@Query("sku_mode") String skuMode,
                                                          @Query("page_no") String page,
                                                          @Query("sort_by") int sortBy,
                                                          @Query("mark") String mark);

    /**
     * The post object becomes the request body through the Retrofit converter, and the reply
     * carries EmptNetData.
     */
    @POST("https://course.example/enroll/enroll_bespeak")
    Flowable<HttpResult<EmptNetData>> enrollBespeak(@Body CourseSwitchPost post);

    @POST("https://course.example/playback/dm_like")
    Flowable<HttpResult<EmptNetData>> postDmLike(@Body BarrageLikePost post);

    // 精选课程-更多
    @GET("https://course.example/course/get_more_course")
    Flowable<HttpResult<CourseList>> getMoreCourse(@Query("course_type") String courseType,
                                                   @Query("sku_mode") String skuMode,
                                                   @Query("page") int page);

    @GET("https://course.example/course/course_new")
    Flowable<HttpResult<FrontNewCourseData>> getNewCourse();

    @GET("https://course.example/course/get_series_videos")
    Flowable<HttpResult<CourseSeriesData>> getSeriesVideos(@Query("course_id") String courseId);

    @GET("https://course.example/video/video_url_set")
    Flowable<HttpResult<VideoUrl>> getVideoUrlSet(@Query("video_id") String videoId);//API获取投影视频源

    /**
     * tag_type and page are ints, so they are always present in the query, unlike tag, which is
     * dropped when null.
     */
    @GET("https://course.example/course/tag_course_list")
    Flowable<HttpResult<CourseTypeData>> getTagCourseList(@Query("tag") String tag,
                                                          @Query("tag_type") int type,
                                                          @Query("page") int page);

    /**
     * include_self and from_home are sent as raw ints exactly as given.
     */
    @GET("https://course.example/short_video/more_hot_svideo")
    Flowable<HttpResult<ShortVideoList>> getMoreHotShortVideo(@Query("svideo_id") String svideoId,
                                                              @Query("include_self") int includeSelf,
                                                              @Query("from_home") int fromHome);

    @POST("https://course.example/course_collect")
    Flowable<HttpResult<EmptNetData>> postCourseCollect(@Body CourseVideoCollectPost post);

    /**
     * Same path as getCourseDetailScene, which adds sku_mode and scene_id.
     */
    @GET("https://course.example/get_course_detail")
    Flowable<HttpResult<CourseDetail>> getCourseDetail(@Query("course_id") String courseId);

    /**
     * A null skuMode sends the request with no query string.
     */
    @GET("https://course.example/mark/list")
    Flowable<HttpResult<ScheduleTabs>> getMarkList(@Query("sku_mode") String skuMode);

    /**
     * The argument named type fills the sort query parameter and key fills keyword. All three ints
     * are always sent.
     */
    @GET("https://course.example/online/schedule")
    Flowable<HttpResult<FrontCourseData>> getOnlineSchedule(@Query("column_type") int columnType,
                                                            @Query("page_no") int pageNo,
                                                            @Query("sort") int type,
                                                            @Query("keyword") String key);

    /**
     * Both parameters are Strings, so a null page or fromSc is left out of the query.
     */
    @GET("https://course.example/get_watch_course")
    Flowable<HttpResult<CourseWatchContent>> getWatchCourse(@Query("page") String page,
                                                            @Query("from_sc") String fromSc);

    /**
     * Adds sku_mode and scene_id to the get_course_detail request; with both null it matches
     * getCourseDetail.
     */
    @GET("https://course.example/get_course_detail")
    Flowable<HttpResult<CourseDetail>> getCourseDetailScene(@Query("course_id") String course_id,
                                                            @Query("sku_mode") String skuMode,
                                                            @Query("scene_id") String sceneId);
}
