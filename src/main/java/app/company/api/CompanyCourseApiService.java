/*
 * Declares a second set of Retrofit endpoints in the same style: absolute URLs,
 * Flowable<HttpResult<...>> returns, query parameters for GETs and one serialized body for each
 * POST. Most URLs point at one host. bookLiveCourse and getCourseVideoPptList point at a second
 * host, so the annotation, not the Retrofit base URL, fixes where each call goes. Three methods
 * reach the same practice answer list path with different key sets. The server has to tell those
 * queries apart by which keys are present.
 */
package app.company.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.entity.HDCompanyArtDetailNet;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyPractiseBean;
import com.eltalix.yanxishe.modules.company.entity.HDThumbResultBean;
import com.eltalix.yanxishe.modules.company.entity.net.CollegeRankNetData;
import com.eltalix.yanxishe.modules.company.entity.net.CollegeSemesterInfoNet;
import com.eltalix.yanxishe.modules.company.entity.net.CollegeUserSkuListNet;
import com.eltalix.yanxishe.modules.company.entity.net.CompayHomeNetData;
import com.eltalix.yanxishe.modules.company.entity.net.CourseInfoSimpleNetData;
import com.eltalix.yanxishe.modules.company.entity.net.OffBusinessStudyData;
import com.eltalix.yanxishe.modules.company.entity.net.PractiseAnswerList;
import com.eltalix.yanxishe.modules.company.entity.net.SelectionListNetData;
import com.eltalix.yanxishe.modules.company.entity.net.SelectionSubmitNetData;
import com.eltalix.yanxishe.modules.company.entity.post.LearnTargetPost;
import com.eltalix.yanxishe.modules.company.entity.post.SubmitSelectionAnswerPost;
import com.eltalix.yanxishe.modules.course.entity.HDCompanyCourseIntroduceExtend;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveOrder;
import com.eltalix.yanxishe.modules.course.live.entity.post.LiveOrderPost;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseChapterArticle;
import com.eltalix.yanxishe.modules.course.replay.entity.net.HDCompanyCourseVideoPptBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Built by Retrofit's create, the same way as the other service interface. The two interfaces hold
 * no shared state, so one Retrofit instance with the RxJava 2 adapter can create both.
 */
public interface CompanyCourseApiService {

    @GET("https://tob.service.example/course/get_course_article")
    Flowable<HttpResult<HDCompanyCourseChapterArticle>> getCourseArticle(@Query("course_id") String courseId,
                                                                         @Query("video_id") String videoId);

    /**
     * getVideoPptList and getCourseVideoPptList send the same course_id query to the same path and
     * decode the same type. Only the host differs, so a caller picks the backend by picking the
     * method.
     */
    @GET("https://tob.service.example/course/video_ppt_list")
    Flowable<HttpResult<HDCompanyCourseVideoPptBean>> getVideoPptList(@Query("course_id") String courseId);

    @GET("https://tob.service.example/course/introduce_extend")
    Flowable<HttpResult<HDCompanyCourseIntroduceExtend>> getCourseIntroduce(@Query("course_id") String courseId);

    /**
     * Posts to the second host and takes its whole request from LiveOrderPost. A null argument
     * makes Retrofit throw before any request is sent.
     */
    @POST("https://course.service.example/action/course_bespeak")
    Flowable<HttpResult<LiveOrder>> bookLiveCourse(@Body LiveOrderPost liveOrderPost);

    @GET("https://tob.service.example/article/article_detail_data")
    Flowable<HttpResult<HDCompanyArtDetailNet>> getArticleDetail(@Query("article_id") String articleId);

    @GET("https://course.service.example/course/video_ppt_list")
    Flowable<HttpResult<HDCompanyCourseVideoPptBean>> getCourseVideoPptList(@Query("course_id") String courseId);

    /**
     * Selects answers by target_user_id. sortType and pageNo are ints and always sent: ("u1",
     * "u2", 1, 2) yields ?user_id=u1&target_user_id=u2&sort_type=1&page_no=2.
     */
    @GET("https://tob.service.example/course/practice/answer/list")
    Flowable<HttpResult<PractiseAnswerList>> getPractiseAnswers(@Query("user_id") String userId,
                                                                @Query("target_user_id") String targetUserId,
                                                                @Query("sort_type") int sortType,
                                                                @Query("page_no") int pageNo);

    /**
     * Uses the same path as getPractiseAnswers, but is keyed by topic_id and scene_id instead of
     * target_user_id. A null sceneId drops scene_id, leaving only the user, topic, sort and page
     * keys.
     */
    @GET("https://tob.service.example/course/practice/answer/list")
    Flowable<HttpResult<PractiseAnswerList>> getPractiseAnswersByTopic(@Query("user_id") String userId,
                                                                @Query("topic_id") int topicId,
                                                                @Query("scene_id") String sceneId,
                                                                @Query("sort_type") int sortType,
                                                                @Query("page_no") int pageNo);

    /**
     * All four values are Strings, so any null one is omitted from the query. thumbType travels as
     * text, not as a number.
     */
    @GET("https://tob.service.example/course/practice/answer/thumb")
    Flowable<HttpResult<HDThumbResultBean>> thumbAnswer(@Query("user_id") String userId,
                                                        @Query("plan_id") String planId,
                                                        @Query("answer_id") String answerId,
                                                        @Query("thumb_type") String thumbType);

    @POST("https://tob.service.example/course/cxsxy/submit_info")
    Flowable<HttpResult<EmptNetData>> submitLearnTarget(@Body LearnTargetPost post);

    /**
     * semesterId and childPackageId are ints and always sent. skuMode is omitted when null.
     */
    @GET("https://tob.service.example/course/semester_course_list")
    Flowable<HttpResult<CollegeSemesterInfoNet>> getSemesterCourses(@Query("sku_mode") String skuMode,
                                                                    @Query("semester_id") int semesterId,
                                                                    @Query("child_package_id") int childPackageId);

    /**
     * The widest of the three answer-list queries. It adds semester_id and plan_id as ints, so a
     * call carries all six keys unless userId is null.
     */
    @GET("https://tob.service.example/course/practice/answer/list")
    Flowable<HttpResult<PractiseAnswerList>> getPractiseAnswersBySemester(@Query("user_id") String userId,
                                                                          @Query("topic_id") int topicId,
                                                                          @Query("semester_id") int semesterId,
                                                                          @Query("plan_id") int planId,
                                                                          @Query("sort_type") int sortType,
                                                                          @Query("page_no") int pageNo);

    @POST("https://tob.service.example/course/choice/upload")
    Flowable<HttpResult<SelectionSubmitNetData>> submitSelectionAnswer(@Body SubmitSelectionAnswerPost post);

    /**
     * Five of the six keys are ints, so every call sends semester_id, is_retry, plan_id,
     * sub_package_id and choice_id. course_id goes too unless it is null. isRetry goes out as a
     * number, such as is_retry=1, not as true or false.
     */
    @GET("https://tob.service.example/course/get_choice_list")
    Flowable<HttpResult<SelectionListNetData>> getSelectionList(@Query("course_id") String courseId,
                                                                @Query("semester_id") int semesterId,
                                                                @Query("is_retry") int isRetry,
                                                                @Query("plan_id") int planId,
                                                                @Query("sub_package_id") int subPackageId,
                                                                @Query("choice_id") int choiceId);

    /**
     * All four parameters are Strings, so callers may leave out any of them by passing null.
     */
    @GET("https://tob.service.example/course/playback/get_practice_info")
    Flowable<HttpResult<HDCompanyPractiseBean>> getPractiseInfo(@Query("user_id") String userId,
                                                                @Query("course_id") String courseId,
                                                                @Query("scene_id") String sceneId,
                                                                @Query("sku_mode") String skuMode);

    @GET("https://tob.service.example/course/course_misc_info")
    Flowable<HttpResult<CourseInfoSimpleNetData>> getCourseMiscInfo(@Query("course_id") String courseId);

    @GET("https://tob.service.example/course/user_main_page")
    Flowable<HttpResult<CompayHomeNetData>> getCompanyHome();

    /**
     * Sends eight query keys in declaration order, with positionName under the key position.
     * Example: ("s", 1, 2, 0, 3, 4, "p", 1) yields
     * sku_mode=s&semester_id=1&plan_id=2&plan_mode=0&class_id=3&rank_type=4&position=p&page_no=1.
     */
    @GET("https://tob.service.example/user/study_rank_list")
    Flowable<HttpResult<CollegeRankNetData>> getStudyRankList(@Query("sku_mode") String skuMode,
                                                              @Query("semester_id") int semesterId,
                                                              @Query("plan_id") int planId,
                                                              @Query("plan_mode") int planMode,
                                                              @Query("class_id") int classId,
                                                              @Query("rank_type") int rankType,
                                                              @Query("position") String positionName,
                                                              @Query("page_no") int pageNo);

    @GET("https://tob.service.example/course/class_course_list")
    Flowable<HttpResult<OffBusinessStudyData>> getClassCourseList(@Query("sku_mode") String skuMode);

    /**
     * No parameters are sent; the request is exactly the annotated URL.
     */
    @GET("https://tob.service.example/user/user_sku_list")
    Flowable<HttpResult<CollegeUserSkuListNet>> getUserSkuList();
}
