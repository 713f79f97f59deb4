/*
 * Declares Retrofit HTTP endpoints that each return an RxJava Flowable of the generic HttpResult
 * wrapper. Every annotation holds an absolute URL, so Retrofit ignores the base URL it was built
 * with and sends each call to the host written in the annotation. Retrofit turns the interface
 * into a runtime proxy. A request is sent only when a Flowable is subscribed, and each
 * subscription sends its own request. GET methods send their arguments as URL query parameters in
 * declaration order. POST methods serialize their single argument as the request body through the
 * configured converter.
 */
package app.company.api;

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

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Never implemented by hand; Retrofit's create builds it. That Retrofit instance needs an RxJava 2
 * call adapter, or the first call to any method throws because a Flowable return type cannot be
 * adapted.
 */
public interface CompanyApiService {

    @GET("https://tob.service.example/course/user_college_study_home")
    Flowable<HttpResult<CompanyStudyHomeBean>> getCollegeStudyHome();

    /**
     * The rankTypeName argument goes out under the key position, not under its own name. planId is
     * an int, so it is always sent: getRankTypeList("a", "b", 5) yields
     * ?sku_mode=a&position=b&plan_id=5.
     */
    @GET("https://tob.service.example/user/rank_type_list")
    Flowable<HttpResult<RankTypesListData>> getRankTypeList(@Query("sku_mode") String skuMode,
                                                            @Query("position") String rankTypeName,
                                                            @Query("plan_id") int planId);

    /**
     * Retrofit skips String query values that are null, so getUserHome("u1", null) requests only
     * ?user_id=u1 with no target_user_id key.
     */
    @GET("https://tob.service.example/course/user_home")
    Flowable<HttpResult<HDCompanyPersonalNetData>> getUserHome(@Query("user_id") String userId,
                                                               @Query("target_user_id") String targetUserId);

    /**
     * Shares its response type with getStudyHistory, so one decoding path serves both lists.
     * pageNo is an int and is always present in the query.
     */
    @GET("https://tob.service.example/course/favorite")
    Flowable<HttpResult<HDCompanyCourseWithLearnNetData>> getFavoriteCourses(@Query("user_id") String userId,
                                                                             @Query("target_user_id") String targetUserId,
                                                                             @Query("page_no") int pageNo);


    /**
     * The int parameters cannot be left out the way a null String can. A caller with no category
     * or tag still sends a number, such as category_id=0.
     */
    @GET("https://tob.service.example/course/tagged_course")
    Flowable<HttpResult<HDCompanyCourseListBean>> getTaggedCourses(@Query("user_id") String userId,
                                                                   @Query("category_id") int categoryId,
                                                                   @Query("tag_id") int tagId,
                                                                   @Query("page_no") int pageNo);

    @GET("https://tob.service.example/user/company")
    Flowable<HttpResult<HDCompanyInfoResponseData>> getCompanyInfo(@Query("user_id") String userId,
                                                                   @Query("company_id") int companyId);

    /**
     * The whole request comes from the RefreshCourse body. Passing null makes Retrofit throw
     * IllegalArgumentException at call time instead of sending an empty body.
     */
    @POST("https://tob.service.example/course/refresh_course_package")
    Flowable<HttpResult<CompanyCourseListBean>> refreshCoursePackage(@Body RefreshCourse refreshCourse);

    @GET("https://tob.service.example/course/study_meanwhile")
    Flowable<HttpResult<ColleaguesData>> getStudyMeanwhile(@Query("course_id") String courseId,
                                                           @Query("target_user_id") String targetUserId,
                                                           @Query("page_no") int pageNo);

    @GET("https://tob.service.example/course/special_topic")
    Flowable<HttpResult<HDCompanyCourseSubjectListBean>> getSpecialTopics(@Query("page_no") int pageNo);

    @GET("https://tob.service.example/course/study_plan_state_list")
    Flowable<HttpResult<CompanyStudyPlanTabsBean>> getStudyPlanStates();

    /**
     * Decodes into the same type as getSpecialTopics. The paged GET and this body-driven POST
     * therefore feed the same consumer code.
     */
    @POST("https://tob.service.example/course/special_topic/random")
    Flowable<HttpResult<HDCompanyCourseSubjectListBean>> getRandomSpecialTopic(@Body HDSubjectRequestPost post);

    @GET("https://tob.service.example/course/study_plan_info/v3")
    Flowable<HttpResult<CompanyTaskInfo>> getStudyPlanInfo(@Query("plan_id") String planId);

    @GET("https://tob.service.example/course/study_history")
    Flowable<HttpResult<HDCompanyCourseWithLearnNetData>> getStudyHistory(@Query("user_id") String userId,
                                                                          @Query("target_user_id") String targetUserId,
                                                                          @Query("page_no") int pageNo);

    /**
     * The query key state_index takes an int, so a value is always sent. Nothing in this interface
     * ties it to the entries returned by getStudyPlanStates; the caller does that matching.
     */
    @GET("https://tob.service.example/course/study_plan_list")
    Flowable<HttpResult<CompanyStudyPlanListBean>> getStudyPlanList(@Query("state_index") int state_index,
                                                                    @Query("page_no") int pageNo);

    @GET("https://tob.service.example/course/filter_data")
    Flowable<HttpResult<HDCompanySortDataBean>> getFilterData(@Query("filter_type") String filterType);

    @GET("https://tob.service.example/course/get_child_course_package_list")
    Flowable<HttpResult<CompanyCourseListBean>> getChildCoursePackageList(@Query("child_package_id") String packageId,
                                                                          @Query("page_no") int pageNo);

    /**
     * This POST and changeAvatar both decode EmptNetData rather than a domain bean, so a caller
     * reads only the HttpResult envelope.
     */
    @POST("https://tob.service.example/course/link/visit")
    Flowable<HttpResult<EmptNetData>> visitLink(@Body HDLinkPost post);

    @POST("https://tob.service.example/course/me/change")
    Flowable<HttpResult<EmptNetData>> changeAvatar(@Body ChangeAvatarPostBean post);

    @GET("https://tob.service.example/course/package_title")
    Flowable<HttpResult<CompanyCoursePackageTabListBean>> getPackageTitles();


    /**
     * Here and in getStudyProgress, plan_id is a String. getRankTypeList sends plan_id as an int,
     * so callers convert between the two forms. A null groupId drops group_id from the query.
     */
    @GET("https://tob.service.example/course/study_progress_list")
    Flowable<HttpResult<HDCompanyProgressData>> getStudyProgressList(@Query("plan_id") String planId,
                                                                     @Query("group_id") String groupId,
                                                                     @Query("page_no") int pageNo);

    @GET("https://tob.service.example/course/study_progress")
    Flowable<HttpResult<CompanyTaskProBean>> getStudyProgress(@Query("plan_id") String planId);

    @GET("https://tob.service.example/course/trends")
    Flowable<HttpResult<HDCompanyDynamicData>> getTrends(@Query("user_id") String userId,
                                                         @Query("type") int type,
                                                         @Query("page_no") int pageNo);

    /**
     * Retrofit URL-encodes query values, so a keyword "a b" goes out as key_word=a%20b. A null
     * keyword omits the key entirely.
     */
    @GET("https://tob.service.example/course/tob_search")
    Flowable<HttpResult<HDCompanySearchData>> searchCompany(@Query("user_id") String userId,
                                                            @Query("domain") String domain,
                                                            @Query("key_word") String keyword);

    @GET("https://tob.service.example/course/inner")
    Flowable<HttpResult<HDCompanySubjectListBean>> getInnerSubjects(@Query("user_id") String userId,
                                                                    @Query("page_no") int pageNo);

    /**
     * Sends no parameters, like getCollegeStudyHome, getStudyPlanStates and getPackageTitles. The
     * request is exactly the annotated URL.
     */
    @GET("https://tob.service.example/course/me/v2")
    Flowable<HttpResult<CompanyMineHomeBean>> getMineHome();
}
