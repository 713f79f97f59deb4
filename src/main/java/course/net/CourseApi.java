/*
 * Declares the Retrofit endpoints for the course detail screen: related and recommended courses,
 * topics, teacher courses, good words, series video detail, PPT list, article, directory,
 * subtitles, highlights and watch progress. Each annotation holds an absolute URL, so Retrofit
 * uses it instead of any base URL. Every call returns a Flowable that wraps an HttpResult
 * envelope. GET methods send their arguments as query parameters, and Retrofit leaves out any
 * query parameter whose value is null. POST methods send one object as the request body through
 * the configured converter.
 */
package course.net;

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

/**
 * 课程详情API
 */
public interface CourseApi {

    /**
     * This older lookup takes only the course id; see the v2 variant below.
     */
    @GET("https://course.app.example/course/relate_courses")
    Flowable<HttpResult<RelateCourseListBean>> fetchRelatedCourses(@Query("course_id") String courseId);

    @GET("https://course.app.example/course/topic/list")
    Flowable<HttpResult<TopicListBean>> fetchTopicList(@Query("course_id") String course_id);

    /**
     * page_no is the only int parameter here; the other ids are passed as strings.
     */
    @GET("https://capi.app.example/teacher_course/list")
    Flowable<HttpResult<TeacherCourseData>> fetchTeacherCourses(
            @Query("teacher_id") String teacherId,
            @Query("sku_mode") String skuMode,
            @Query("scene_id") String sceneId,
            @Query("page_no") int page);

    @GET("https://course.app.example/course/good_words_list")
    Flowable<HttpResult<CourseGoodWordBean>> fetchGoodWords(@Query("course_id") String courseId);

    /**
     * Needs both the course id and the video id to pick one video within a series.
     */
    @GET("https://course.app.example/course/get_series_video_detail")
    Flowable<HttpResult<SeriesVideoDetailModel>> fetchSeriesVideoDetail(@Query("course_id") String courseId, @Query("video_id") String videoId);

    /**
     * Adds sku_mode and scene_id to the course id, and uses a different host than the first
     * related-courses call.
     */
    @GET("https://capi.app.example/course/relate_courses_v2")
    Flowable<HttpResult<RelateCoursesData>> fetchRelatedCoursesV2(@Query("course_id") String course_id,
                                                                  @Query("sku_mode") String skuMode,
                                                                  @Query("scene_id") String sceneId);

    @GET("https://course.app.example/course/video_ppt_list")
    Flowable<HttpResult<CourseVideoPptBean>> fetchVideoPptList(@Query("course_id") String course_id);

    /**
     * Only success or failure matters here; the payload type is empty.
     */
    @POST("https://course.app.example/push_watch_progress")
    Flowable<HttpResult<EmptNetData>> pushWatchProgress(@Body PushWatchProgress pushWatchProgress);

    /**
     * 描述 课程推荐
     */
    @GET("https://course.app.example/course/get_recommend_course")
    Flowable<HttpResult<RecommendCourseData>> fetchRecommendCourses(@Query("course_id") String courseId);

    /**
     * Keyed by course and video, so each video in a course can have its own article.
     */
    @GET("https://course.app.example/course/get_course_article")
    Flowable<HttpResult<CourseChapterArticle>> fetchCourseArticle(@Query("course_id") String courseId, @Query("video_id") String videoId);

    /**
     * 描述 课程的目录
     */
    @GET("https://course.app.example/course/get_course_directory")
    Flowable<HttpResult<CourseDirectory>> fetchCourseDirectory(@Query("sku_mode") String skuMode, @Query("scene_id") String sceneId, @Query("course_id") String course_id);

    /**
     * The subtitle request goes in a POST body rather than the query string, unlike the other
     * lookups.
     */
    @POST("https://capi.app.example/video_subtitles_effects")
    Flowable<HttpResult<SubTitleData>> fetchSubtitles(
            @Body SubtitleParam body
    );

    /**
     * 描述 增加重点
     */
    @POST("https://capi.app.example/content/add_under_line")
    Flowable<HttpResult<EffectResponse>> addUnderLine(@Body AddLineRequestBean body);


    /**
     * 描述 取消重点
     */
    @POST("https://capi.app.example/content/rem_under_line")
    Flowable<HttpResult<EffectResponse>> removeUnderLine(@Body RemoveLineRequest body);



}
