/*
 * Declares the Retrofit calls for the company study pages: study home, plans, progress, course
 * packages, trends, rankings, user pages, search and the replay player. Each method gives back a
 * Flowable that wraps the payload in HttpResult. Each path is an absolute URL, so Retrofit sends
 * it as written and does not apply any base URL. Lists are paged through an int page_no parameter.
 * Callers subscribe to the Flowable to run the request and read the payload out of HttpResult.
 */
package com.eltalix.yanxishe.modules.company.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.company.CompanyCoursePackageTabListBean;
import com.eltalix.yanxishe.modules.company.entity.CompanyCourseListBean;
import com.eltalix.yanxishe.modules.company.entity.CompanyStudyPlanListBean;
import com.eltalix.yanxishe.modules.company.entity.CompanyStudyPlanTabsBean;
import com.eltalix.yanxishe.modules.company.entity.HDCompanyDynamicData;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySearchData;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySortDataBean;
import com.eltalix.yanxishe.modules.company.entity.HDCompanySubjectListBean;
import com.eltalix.yanxishe.modules.company.entity.RankTypesListData;
import com.eltalix.yanxishe.modules.company.entity.net.HDCompanyCourseWithLearnNetData;
import com.eltalix.yanxishe.modules.company.entity.net.HDCompanyPersonalNetData;
import com.eltalix.yanxishe.modules.company.model.HDCompanyInfoResponseData;
import com.eltalix.yanxishe.modules.company.model.HDCompanyProgressData;
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseListBean;
import com.eltalix.yanxishe.modules.company.modules.course.bean.HDCompanyCourseSubjectListBean;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.ColleaguesData;
import com.eltalix.yanxishe.modules.company.modules.mine.entity.CompanyMineHomeBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyHomeBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskInfo;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.post.ChangeAvatarPostBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.post.HDLinkPost;
import com.eltalix.yanxishe.modules.company.modules.study.entity.post.HDSubjectRequestPost;
import com.eltalix.yanxishe.modules.company.modules.study.entity.post.RefreshCourse;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyCourseDetail;
import com.eltalix.yanxishe.modules.company.replay.entity.HDCompanyVideoUrl;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CompanyStudyApi {

    /**
     * Sends no parameters, so the response can depend only on the session headers the client adds.
     */
    @GET("https://tob.academy.example/course/user_college_study_home")
    Flowable<HttpResult<CompanyStudyHomeBean>> getStudyHome();

    /**
     * The user id goes as a string and the company id as an int, each as a query parameter.
     */
    @GET("https://tob.academy.example/user/company")
    Flowable<HttpResult<HDCompanyInfoResponseData>> getCompanyInfo(@Query("user_id") String user_id, @Query("company_id") int company_id);

    /**
     * The RefreshCourse body is turned into the request body by the configured converter. The
     * result type is the same one getChildCoursePackageList returns, so both can fill the same
     * list.
     */
    @POST("https://tob.academy.example/course/refresh_course_package")
    Flowable<HttpResult<CompanyCourseListBean>> refreshCoursePackage(@Body RefreshCourse refreshCourse);

    /**
     * The plan id is sent as a string here, while the ranking and ranking-type calls take plan_id
     * as an int.
     */
    @GET("https://tob.academy.example/course/study_plan_info/v3")
    Flowable<HttpResult<CompanyTaskInfo>> getStudyPlanInfo(@Query("plan_id") String planId);

    /**
     * Pages through one child package, which is chosen by its string id.
     */
    @GET("https://tob.academy.example/course/get_child_course_package_list")
    Flowable<HttpResult<CompanyCourseListBean>> getChildCoursePackageList(@Query("child_package_id") String childPackageId, @Query("page_no") int pageNo);

    /**
     * Returns only the HttpResult wrapper around an empty payload, so callers can read no more
     * than success or failure.
     */
    @POST("https://tob.academy.example/course/link/visit")
    Flowable<HttpResult<EmptNetData>> postLinkVisit(@Body HDLinkPost linkInfo);

    // 新动态
    @GET("https://tob.academy.example/course/trends")
    Flowable<HttpResult<HDCompanyDynamicData>> getTrends(@Query("user_id") String user_id, @Query("type") int type, @Query("page_no") int pageNo);

    //获取排行榜类型列表
    @GET("https://tob.academy.example/user/rank_type_list")
    Flowable<HttpResult<RankTypesListData>> getRankTypeList(@Query("sku_mode") String sku_mode, @Query("position") String position, @Query("plan_id") int plan_id);

    /**
     * Both the requesting user id and the target user id are sent as separate query parameters.
     */
    @GET("https://tob.academy.example/course/user_home")
    Flowable<HttpResult<HDCompanyPersonalNetData>> getUserHome(@Query("user_id") String user_id, @Query("target_user_id") String target_user_id);

    /**
     * Paged like getStudyHistory and decoded into the same course-with-learning type, so one list
     * view can show either result.
     */
    @GET("https://tob.academy.example/course/favorite")
    Flowable<HttpResult<HDCompanyCourseWithLearnNetData>> getFavorite(@Query("user_id") String user_id, @Query("target_user_id") String target_user_id, @Query("page_no") int pageNo);

    /**
     * The category and tag ids are ints, so both are sent on every call.
     */
    @GET("https://tob.academy.example/course/tagged_course")
    Flowable<HttpResult<HDCompanyCourseListBean>> getTaggedCourse(@Query("user_id") String user_id, @Query("category_id") int category_id, @Query("tag_id") int tag_id, @Query("page_no") int pageNo);

    /**
     * Pages the colleagues linked to one course. The course id is a string, while page_no here is
     * spelled in snake case in Java as well.
     */
    @GET("https://tob.academy.example/course/study_meanwhile")
    Flowable<HttpResult<ColleaguesData>> getStudyMeanwhile(@Query("course_id") String course_id, @Query("target_user_id") String target_user_id, @Query("page_no") int page_no);

    /**
     * Paged by page_no alone, with no user or filter parameter.
     */
    @GET("https://tob.academy.example/course/special_topic")
    Flowable<HttpResult<HDCompanyCourseSubjectListBean>> getSpecialTopic(@Query("page_no") int page_no);

    /**
     * The tabs returned here supply the index that getStudyPlanList sends as state_index.
     */
    @GET("https://tob.academy.example/course/study_plan_state_list")
    Flowable<HttpResult<CompanyStudyPlanTabsBean>> getStudyPlanStateList();

    /**
     * A POST that returns the same topic list type as getSpecialTopic, with its selection driven
     * by the request body instead of a page number.
     */
    @POST("https://tob.academy.example/course/special_topic/random")
    Flowable<HttpResult<HDCompanyCourseSubjectListBean>> postRandomSpecialTopic(@Body HDSubjectRequestPost requestPost);

    @GET("https://tob.academy.example/course/study_history")
    Flowable<HttpResult<HDCompanyCourseWithLearnNetData>> getStudyHistory(@Query("user_id") String user_id, @Query("target_user_id") String target_user_id, @Query("page_no") int pageNo);

    /**
     * Pages plans within one state tab, picked by its int index.
     */
    @GET("https://tob.academy.example/course/study_plan_list")
    Flowable<HttpResult<CompanyStudyPlanListBean>> getStudyPlanList(@Query("state_index") int state_index, @Query("page_no") int pageNo);

    /**
     * The filter type is sent as a free string.
     */
    @GET("https://tob.academy.example/course/filter_data")
    Flowable<HttpResult<HDCompanySortDataBean>> getFilterData(@Query("filter_type") String filter_type);

    /**
     * The request body is a ChangeAvatarPostBean, and the response carries an empty payload.
     */
    @POST("https://tob.academy.example/course/me/change")
    Flowable<HttpResult<EmptNetData>> postChangeAvatar(@Body ChangeAvatarPostBean requestPost);

    @GET("https://tob.academy.example/course/package_title")
    Flowable<HttpResult<CompanyCoursePackageTabListBean>> getPackageTitle();

    /**
     * Plan and group ids are strings, and the results come back page by page.
     */
    @GET("https://tob.academy.example/course/study_progress_list")
    Flowable<HttpResult<HDCompanyProgressData>> getStudyProgressList(@Query("plan_id") String plan_id, @Query("group_id") String group_id, @Query("page_no") int pageNo);

    /**
     * Fetches the progress of one plan, without paging.
     */
    @GET("https://tob.academy.example/course/study_progress")
    Flowable<HttpResult<CompanyTaskProBean>> getStudyProgress(@Query("plan_id") String planId);

    /**
     * Sends the user id, domain and keyword as strings. Retrofit leaves a query parameter out when
     * its value is null.
     */
    @GET("https://tob.academy.example/course/tob_search")
    Flowable<HttpResult<HDCompanySearchData>> searchStudy(@Query("user_id") String user_id, @Query("domain") String domain, @Query("key_word") String key_word);

    //企业版精选
    @GET("https://tob.academy.example/course/inner")
    Flowable<HttpResult<HDCompanySubjectListBean>> getInnerSubjectList(@Query("user_id") String user_id, @Query("page_no") int page_no);

    /**
     * Versioned path with no parameters.
     */
    @GET("https://tob.academy.example/course/me/v2")
    Flowable<HttpResult<CompanyMineHomeBean>> getMineHome();

    /** A company course's replay detail: its meta and lesson directories (CompanyVideoReplayActivity). */
    @GET("https://tob.academy.example/course/playback/detail")
    Flowable<HttpResult<HDCompanyCourseDetail>> getCourseDetail(@Query("course_id") String courseId, @Query("package_id") int packageId,
                                                                @Query("sku_mode") String skuMode, @Query("plan_id") int planId);

    /** The play addresses of one lesson of a company course (CompanyVideoReplayFragment). */
    @GET("https://tob.academy.example/course/playback/video_url")
    Flowable<HttpResult<HDCompanyVideoUrl>> getVideoUrl(@Query("course_id") String courseId, @Query("video_id") String videoId);

    /** How far a lesson of a company course was watched (seconds), in the class it is studied in (CompanyVideoView). */
    @POST("https://tob.academy.example/course/playback/progress")
    Flowable<HttpResult<EmptNetData>> reportProgress(@Query("course_id") String courseId, @Query("video_id") String videoId,
                                                     @Query("class_id") int classId, @Query("progress") long progress,
                                                     @Query("duration") long duration);
}
