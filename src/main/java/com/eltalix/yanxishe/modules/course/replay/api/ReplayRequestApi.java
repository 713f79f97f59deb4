/*
 * Retrofit declarations for the replay course page. They fetch the chapter article, slide list,
 * series video detail, topics, good words, recommendations, directory, related courses and a
 * teacher's course list. They also post subtitle effect queries, underline additions and removals,
 * and watch progress. Each method returns a Flowable of HttpResult, and Retrofit's RxJava adapter
 * sends no request until it is subscribed. Every path is an absolute URL on one of two hosts, and
 * Retrofit uses that URL in place of any base URL set on the client.
 */
package com.eltalix.yanxishe.modules.course.replay.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.entity.CourseDirectory;
import com.eltalix.yanxishe.modules.course.replay.entity.SeriesVideoDetailModel;
import com.eltalix.yanxishe.modules.course.replay.entity.SubTitleData;
import com.eltalix.yanxishe.modules.course.replay.entity.SubtitleParam;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseChapterArticle;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseGoodWordBean;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseVideoPptBean;
import com.eltalix.yanxishe.modules.course.replay.entity.net.EffectResponse;
import com.eltalix.yanxishe.modules.course.replay.entity.net.RecommendCourseData;
import com.eltalix.yanxishe.modules.course.replay.entity.net.RelateCourseListBean;
import com.eltalix.yanxishe.modules.course.replay.entity.net.RelateCoursesData;
import com.eltalix.yanxishe.modules.course.replay.entity.net.TeacherCourseData;
import com.eltalix.yanxishe.modules.course.replay.entity.post.AddLineRequestBean;
import com.eltalix.yanxishe.modules.course.replay.entity.post.PushWatchProgress;
import com.eltalix.yanxishe.modules.course.replay.entity.post.RemoveLineRequest;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicListBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ReplayRequestApi {

    /**
     * Fetches the article for one video in a course, with both ids sent as the query parameters
     * course_id and video_id.
     */
    @GET("https://course.app.example/course/get_course_article")
    Flowable<HttpResult<CourseChapterArticle>> getCourseArticle(@Query("course_id") String courseId, @Query("video_id") String videoId);

    /**
     * Keyed only by course_id, so it returns the slide list for the whole course rather than for
     * one video.
     */
    @GET("https://course.app.example/course/video_ppt_list")
    Flowable<HttpResult<CourseVideoPptBean>> getVideoPptList(@Query("course_id") String courseId);

    /**
     * Uses the same course_id and video_id pair as getCourseArticle, but returns the series video
     * detail model.
     */
    @GET("https://course.app.example/course/get_series_video_detail")
    Flowable<HttpResult<SeriesVideoDetailModel>> getSeriesVideoDetail(@Query("course_id") String courseId, @Query("video_id") String videoId);

    /**
     * Takes only course_id and returns a TopicListBean from the practice module's entity package.
     */
    @GET("https://course.app.example/course/topic/list")
    Flowable<HttpResult<TopicListBean>> getTopicList(@Query("course_id") String courseId);

    /**
     * Keyed only by course_id and returns the course's good words list.
     */
    @GET("https://course.app.example/course/good_words_list")
    Flowable<HttpResult<CourseGoodWordBean>> getGoodWordsList(@Query("course_id") String courseId);

    /**
     * Sends the SubtitleParam as the POST body, serialized by the client's converter, and returns
     * the subtitle data.
     */
    @POST("https://capi.app.example/video_subtitles_effects")
    Flowable<HttpResult<SubTitleData>> getSubtitleEffects(@Body SubtitleParam postVo);

    /**
     * Recommendations are requested by course_id alone, with no sku_mode or scene_id.
     */
    @GET("https://course.app.example/course/get_recommend_course")
    Flowable<HttpResult<RecommendCourseData>> getRecommendCourse(@Query("course_id") String courseId);

    /**
     * Query order is sku_mode, scene_id, course_id, and all three are Strings, so a caller holding
     * an int scene id must convert it before calling.
     */
    @GET("https://course.app.example/course/get_course_directory")
    Flowable<HttpResult<CourseDirectory>> getCourseDirectory(@Query("sku_mode") String skuMode, @Query("scene_id") String sceneId, @Query("course_id") String courseId);


    /**
     * 获取相关课程新接口
     */
    @GET("https://capi.app.example/course/relate_courses_v2")
    Flowable<HttpResult<RelateCoursesData>> getRelateCoursesV2(@Query("course_id") String courseId, @Query("sku_mode") String skuMode, @Query("scene_id") String sceneId);

    /** 加入画线。
     * @param postVo request
     * @return HttpResult<EffectResponse>
     */
    @POST("https://capi.app.example/content/add_under_line")
    Flowable<HttpResult<EffectResponse>> addUnderLine(@Body AddLineRequestBean postVo);

    /**
     * Older related-courses endpoint keyed only by course_id and returning RelateCourseListBean.
     * getRelateCoursesV2 also sends sku_mode and scene_id and returns RelateCoursesData.
     */
    @GET("https://course.app.example/course/relate_courses")
    Flowable<HttpResult<RelateCourseListBean>> getRelateCourses(@Query("course_id") String courseId);

    /**
     * The int parameter named offset is sent under the query name page_no, so the server reads it
     * as a page number. Retrofit writes it with its string form, for example 2 becomes page_no=2.
     */
    @GET("https://capi.app.example/teacher_course/list")
    Flowable<HttpResult<TeacherCourseData>> getTeacherCourseList(@Query("teacher_id") String teacherId, @Query("sku_mode") String skuMode, @Query("scene_id") String sceneId, @Query("page_no") int offset);

    /**
     * 上传观看进度作为快速恢复学习
     */
    @POST("https://course.app.example/push_watch_progress")
    Flowable<HttpResult<EmptNetData>> pushWatchProgress(@Body PushWatchProgress progress);

    /** 移除画线.
     * @param postVo request
     * @return HttpResult<EffectResponse>
     */
    @POST("https://capi.app.example/content/rem_under_line")
    Flowable<HttpResult<EffectResponse>> removeUnderLine(@Body RemoveLineRequest postVo);
}
