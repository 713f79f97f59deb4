/*
 * Declares the Retrofit endpoints of the exercise module: answers (update, report, example, list,
 * detail, collect, thumb), practice lists and details, reviews, report reasons, and a user's own
 * answers and reviews. Each method returns a Flowable of HttpResult wrapping the response entity.
 * Every path is a full URL, so Retrofit ignores the client's base URL, and costCoin is the only
 * call aimed at a separate payment host. The Cache-Control headers allow the answer detail to be
 * cached for 30 seconds, while both practice detail calls use max-age=0, so a cached copy is stale
 * at once.
 */
package com.eltalix.yanxishe.modules.exercise.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExercieReportReasonInfo;
import com.eltalix.yanxishe.modules.degree.entity.net.ExerciseAnswerDetailNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswersNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseCaseNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailForReviewData;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDraftPublishInfo;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseMyAnswersNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExercisePublishResNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseReviewrInfo;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseRuleInfo;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseSubmitComment;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseTitlesNet;
import com.eltalix.yanxishe.modules.exercise.entity.post.CollectAnswerPost;
import com.eltalix.yanxishe.modules.exercise.entity.post.CostCoinPost;
import com.eltalix.yanxishe.modules.exercise.entity.post.PraiseAnswerPost;
import com.eltalix.yanxishe.modules.exercise.entity.post.PubAnswerReview;
import com.eltalix.yanxishe.modules.exercise.entity.post.PubEAnswerPost;
import com.eltalix.yanxishe.modules.exercise.entity.post.Report;

import io.reactivex.Flowable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 练习相关接口
 */
public interface IExerciseApiService {
    /**
     * 更新答案
     */
    @POST("https://app.example/practice/answers/update")
    Flowable<HttpResult<ExercisePublishResNet>> updateAnswer(@Body PubEAnswerPost body);

    /**
     * 举报
     */
    @POST("https://app.example/practice/answers/report")
    Flowable<HttpResult<EmptNetData>> reportAnswer(@Body Report body);

    /**
     * 获取示例答案
     */
    @GET("https://app.example/practice/answers/example")
    Flowable<HttpResult<ExerciseCaseNet>> getAnswerExample(@Query("practice_id") String practiceId);
    /**
     * 获取主标题和子标题信息
     * @param page_no 页码
     */
    @GET("https://app.example/practice/practice_list")
    Flowable<HttpResult<ExerciseTitlesNet>> getPracticeList(@Query("page_no")int page_no,@SKU_MODE @Query("sku_mode")String sku_mode);

    /**
     * 获取练习答案列表
     */
    @GET("https://app.example/practice/practice_answer_list")
    Flowable<HttpResult<ExerciseAnswersNet>> getPracticeAnswers(@Query("practice_id")int practiceId,@ListSortType@Query("order_type") String sort,@Query("page_no") int page);

    /**
     * 获取 主标题 社群 答案列表
     */
    @GET("https://app.example/practice/community/answers")
    Flowable<HttpResult<ExerciseAnswersNet>> getCommunityAnswers(@Query("page_no")int page,@Query("community_id")String community_id,@SKU_MODE @Query("sku_mode") String mode);


    /**
     * 获取答案详情
     */
    @Headers("Cache-Control: public, max-age=30")
    @GET("https://app.example/practice/practice_answer_detail")
    Flowable<HttpResult<ExerciseAnswerDetailNet>> getAnswerDetail(@Query("answer_id")int answerId);

    /**
     * 收藏/取消收藏
     */
    @POST("https://app.example/practice/answers/collect")
    Flowable<HttpResult<EmptNetData>> collectAnswer(@Body CollectAnswerPost body);

    /**
     * 消费
     */
    @POST("https://pay.example/cost")
    Flowable<HttpResult<EmptNetData>> costCoin(@Body CostCoinPost body);

    /**
     * 点赞/取消点赞
     */
    @POST("https://app.example/practice/practice_answer_thumb")
    Flowable<HttpResult<EmptNetData>> praiseAnswer(@Body PraiseAnswerPost body);


    /**
     * Posts a PubAnswerReview body to the review upload path and parses the reply into
     * HttpResult<ExerciseSubmitComment>. It carries no cache header, and like the other calls the
     * request is sent only when the returned Flowable is subscribed, once per subscription.
     */
    @POST("https://app.example/practice/reviews/upload")
    Flowable<HttpResult<ExerciseSubmitComment>> submitReview(@Body PubAnswerReview review);

    /**
     * 获取评审要求
     */
    @GET("https://app.example/practice/get_review_rules")
    Flowable<HttpResult<ExerciseRuleInfo>> getReviewRules();

    /**
     * Marks the order_type string of getPracticeAnswers. With SOURCE retention the annotation is
     * dropped at compile time, so Retrofit never sees it. It lists no allowed values, so nothing
     * checks the string, and callers must supply a sort key the server accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ListSortType {
    }

    /**
     * Marks the sku_mode string of getPracticeList, getCommunityAnswers and getAnswerForReview.
     * Like ListSortType it is kept only in source and defines no values, so it documents the
     * parameter without restricting it at compile time or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SKU_MODE {
    }

    /**
     * 练习详情v2
     */
    @GET("https://app.example/course_sxy19/v2.0/get_practice_detail")
    @Headers("Cache-Control: public, max-age=0")
    Flowable<HttpResult<ExerciseDetailNet>> getPracticeDetailV2(@Query("node_id") String course_id);
    /**
     * 练习详情
     */
    @GET("https://app.example/practice/get_practice_detail")
    @Headers("Cache-Control: public, max-age=0")
    Flowable<HttpResult<ExerciseDetailNet>> getPracticeDetail(@Query("course_id") String course_id);

    /**
     * 评审详情 网络数据
     */
    @GET("https://app.example/practice/reviews/answers/get")
    Flowable<HttpResult<ExerciseDetailForReviewData>> getAnswerForReview(@SKU_MODE@Query("sku_mode")String curKey,
                                                                                                       @Query("user_id")String ixs_uid,
                                                                                                       @Query("jump_next") String showCommented,
                                                                                                       @Query("answer_id")String answerId);

    /**
     * 获取草稿发布信息
     */
    @GET("https://app.example/practice/get_push_info")
    Flowable<HttpResult<ExerciseDraftPublishInfo>> getPushInfo(@Query("practice_id")int practiceId);

    /**
     * 举报 理由列表
     */
    @GET("https://app.example/practice/answers/report_reasons")
    Flowable<HttpResult<ExercieReportReasonInfo>> getReportReasons();


    /**
     * 我答过要求
     */
    @GET("https://app.example/practice/get_my_practice_answer")
    Flowable<HttpResult<ExerciseMyAnswersNet>> getMyPracticeAnswers(@Query("page_no")int pageNo);

    /**
     * 我评论过－我被点评（my comment my reviewed)
     */
    @GET("https://app.example/practice/get_my_answer_review")
    Flowable<HttpResult<ExerciseMyAnswersNet>> getMyAnswerReviews(@Query("page_no")int pageNo);

    /**
     * 评审员主页信息
     */
    @GET("https://app.example/practice/reviews/reviewer_info")
    Flowable<HttpResult<ExerciseReviewrInfo>> getReviewerInfo(@Query("page_no") int pageNo, @Query("reviewer_id") String reviewerId);

}
