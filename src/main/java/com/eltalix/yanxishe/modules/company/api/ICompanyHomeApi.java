/*
 * Declares more Retrofit calls for company course content: articles, slide lists, practice answers
 * and choices, booking, the main page, rankings and semester study history. Each one returns a
 * Flowable of HttpResult around its payload, and each path is an absolute URL. Two of them go to a
 * different host from the rest. Three methods hit the same answer-list path and differ only in
 * which query parameters they send.
 */
package com.eltalix.yanxishe.modules.company.api;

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
 * Its methods share no state; a request runs only when the Flowable it returns is subscribed to.
 */
public interface ICompanyHomeApi {
    //获取课程扩展文章
    @GET("https://tob.academy.example/course/get_course_article")
    Flowable<HttpResult<HDCompanyCourseChapterArticle>> getCourseArticle(@Query("course_id") String courseId, @Query("video_id") String videoId);

    //获取视频ppt列表
    @GET("https://tob.academy.example/course/video_ppt_list")
    Flowable<HttpResult<HDCompanyCourseVideoPptBean>> getVideoPptList(@Query("course_id") String courseId);

    /**
     * Goes to a different host from the other calls, with a LiveOrderPost body, and returns a
     * LiveOrder.
     */
    @POST("https://course.academy.example/action/course_bespeak")
    Flowable<HttpResult<LiveOrder>> postCourseBespeak(@Body LiveOrderPost orderPost);

    @GET("https://tob.academy.example/course/introduce_extend")
    Flowable<HttpResult<HDCompanyCourseIntroduceExtend>> getIntroduceExtend(@Query("course_id") String course_id);

    // 获取文章详情
    @GET("https://tob.academy.example/article/article_detail_data")
    Flowable<HttpResult<HDCompanyArtDetailNet>> getArticleDetail(@Query("article_id") String article_id);

    /**
     * The answer-list path is also used by getTopicPractiseAnswerList and
     * getSemesterPractiseAnswerList. This variant sends the target user and a sort type instead of
     * a topic.
     */
    @GET("https://tob.academy.example/course/practice/answer/list")
    Flowable<HttpResult<PractiseAnswerList>> getPractiseAnswerList(@Query("user_id") String user_id, @Query("target_user_id") String target_user_id, @Query("sort_type") int sort_type, @Query("page_no") int page_no);

    /**
     * Filters by topic and scene on the same path. The int topic_id is sent on every call, while a
     * null scene_id is left out by Retrofit.
     */
    @GET("https://tob.academy.example/course/practice/answer/list")
    Flowable<HttpResult<PractiseAnswerList>> getTopicPractiseAnswerList(@Query("user_id") String user_id, @Query("topic_id") int topic_id, @Query("scene_id") String scene_id, @Query("sort_type") int sort_type, @Query("page_no") int page_no);

    /**
     * The thumb type is sent as a string, and all four parameters are string query values.
     */
    @GET("https://tob.academy.example/course/practice/answer/thumb")
    Flowable<HttpResult<HDThumbResultBean>> getAnswerThumb(@Query("user_id") String user_id, @Query("plan_id") String plan_id, @Query("answer_id") String answer_id, @Query("thumb_type") String thumb_type);

    @POST("https://tob.academy.example/course/cxsxy/submit_info")
    Flowable<HttpResult<EmptNetData>> postLearnTarget(@Body LearnTargetPost target);

    /**
     * The fullest variant of the shared answer-list path: topic, semester and plan ids are all
     * ints, so each is sent on every call.
     */
    @GET("https://tob.academy.example/course/practice/answer/list")
    Flowable<HttpResult<PractiseAnswerList>> getSemesterPractiseAnswerList(@Query("user_id") String user_id, @Query("topic_id") int topic_id, @Query("semester_id") int semester_id, @Query("plan_id") int plan_id, @Query("sort_type") int sort_type, @Query("page_no") int page_no);

    /**
     * Uploads the chosen answers as a JSON body and returns the grading data in
     * SelectionSubmitNetData.
     */
    @POST("https://tob.academy.example/course/choice/upload")
    Flowable<HttpResult<SelectionSubmitNetData>> postSelectionAnswer(@Body SubmitSelectionAnswerPost submitAnswer);

    // 获取练习题信息
    @GET("https://tob.academy.example/course/playback/get_practice_info")
    Flowable<HttpResult<HDCompanyPractiseBean>> getPracticeInfo(@Query("user_id") String user_id, @Query("course_id") String course_id, @Query("scene_id") String scene_id,@Query("sku_mode") String sku_mode);

    /**
     * Takes only the course id.
     */
    @GET("https://tob.academy.example/course/course_misc_info")
    Flowable<HttpResult<CourseInfoSimpleNetData>> getCourseMiscInfo(@Query("course_id") String courseId);

    //用户首页
    @GET("https://tob.academy.example/course/user_main_page")
    Flowable<HttpResult<CompayHomeNetData>> getMainPage();

    //课程专业排行
    @GET("https://tob.academy.example/user/study_rank_list")
    Flowable<HttpResult<CollegeRankNetData>> getStudyRankList(@Query("sku_mode") String sku_mode, @Query("semester_id") int semester_id, @Query("plan_id") int plan_id, @Query("plan_mode") int plan_mode, @Query("class_id") int class_id, @Query("rank_type") int rank_type, @Query("position") String major_id, @Query("page_no") int page_no);

    //获取线下课学习历程数据
    @GET("https://tob.academy.example/course/class_course_list")
    Flowable<HttpResult<OffBusinessStudyData>> getClassCourseList(@Query("sku_mode") String sku_mode);

    //获取用户sku
    @GET("https://tob.academy.example/user/user_sku_list")
    Flowable<HttpResult<CollegeUserSkuListNet>> getUserSkuList();

    /**
     * Same path and result type as getVideoPptList, but sent to the other host.
     */
    @GET("https://course.academy.example/course/video_ppt_list")
    Flowable<HttpResult<HDCompanyCourseVideoPptBean>> getCourseVideoPptList(@Query("course_id") String courseId);

    //学习历程数据
    @GET("https://tob.academy.example/course/semester_course_list")
    Flowable<HttpResult<CollegeSemesterInfoNet>> getSemesterCourseList(@Query("sku_mode") String sku_mode, @Query("semester_id") int semester_id, @Query("child_package_id") int child_package_id);

    /**
     * Every id except course_id is an int and is sent on every call. is_retry is an int flag, not
     * a boolean.
     */
    @GET("https://tob.academy.example/course/get_choice_list")
    Flowable<HttpResult<SelectionListNetData>> getChoiceList(@Query("course_id") String course_id, @Query("semester_id") int semester_id, @Query("is_retry") int is_retry, @Query("plan_id") int plan_id, @Query("sub_package_id") int sub_package_id, @Query("choice_id") int choice_id);
}
