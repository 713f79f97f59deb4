/*
 * Declares the Retrofit endpoints used by the college study screens. These cover module and
 * knowledge details, quizzes and their submission, homework likes and comments, the course home
 * page, download lists, and several score and ranking reports. Each method returns a Flowable of
 * HttpResult that wraps one response type. Every endpoint is given as an absolute URL, which
 * Retrofit uses in place of any base URL. Reads use GET with @Query parameters, and every GET
 * takes semester_id; paged reads also take page_no. The three writes (quiz submission, like,
 * comment) use POST, and their request object is serialized as the body.
 */
package com.eltalix.yanxishe.modules.college.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.college.entity.AnswerDetail;
import com.eltalix.yanxishe.modules.college.entity.ClassesInfo;
import com.eltalix.yanxishe.modules.college.entity.HomeWorkPariseUserData;
import com.eltalix.yanxishe.modules.college.entity.KnowledgeListData;
import com.eltalix.yanxishe.modules.college.entity.NodeVideosDonwloadData;
import com.eltalix.yanxishe.modules.college.entity.RichTextDetailInfoData;
import com.eltalix.yanxishe.modules.college.entity.SelectionsData;
import com.eltalix.yanxishe.modules.college.entity.SubmitResult;
import com.eltalix.yanxishe.modules.college.entity.TrainingCommentData;
import com.eltalix.yanxishe.modules.college.entity.TrainingCommentDataMeta;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeGroupScoreDetailNet;
import com.eltalix.yanxishe.modules.college.entity.net.CollegePersonalScoreDetailNet;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeRankNet;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeScoreClassNet;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeScoreGroupNet;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeScorePersonalNet;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeShareNet;
import com.eltalix.yanxishe.modules.college.entity.post.PostComment;
import com.eltalix.yanxishe.modules.college.entity.post.PostThumbAnswer;
import com.eltalix.yanxishe.modules.college.entity.post.SelectionSubmitPost;

import io.reactivex.Flowable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Four methods call the same get_module_info URL. getModuleInfo sends semester_id, node_id and
 * type, and the knowledge, part and homework variants each add one more key: knowledge_id, part_id
 * or homework_id. So the server sees only the extra key of the method called. page_no is an int in
 * getClassReport and getKnowledgeList but a String in the other paged calls; page 2 goes out as
 * page_no=2 either way. getUserScoreRecords takes page_no before semester_id, the reverse of
 * getGroupScoreRecords, so positional arguments must follow each signature.
 */
public interface StudyApi {
    /**
     * An annotation with no elements and SOURCE retention: the compiler drops it, so it does not
     * exist at run time, and none of the methods here carry it.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CONTENT_TYPE {
    }

    //获取模块详情
    @GET("https://api.example/course_sxy19/v3.0/get_module_info")
    Flowable<HttpResult<RichTextDetailInfoData>> getModuleInfo(@Query("semester_id") int semester_id,
                                                               @Query("node_id") int node_id,
                                                               @Query("type") int type);

    //获取章节知识点详情
    @GET("https://api.example/course_sxy19/v3.0/get_module_info")
    Flowable<HttpResult<RichTextDetailInfoData>> getKnowledgeModuleInfo(@Query("semester_id") int semester_id,
                                                                        @Query("node_id") int node_id,
                                                                        @Query("type") int type,
                                                                        @Query("knowledge_id") int knowledge_id);

    //获取部分模块详情
    @GET("https://api.example/course_sxy19/v3.0/get_module_info")
    Flowable<HttpResult<RichTextDetailInfoData>> getPartModuleInfo(@Query("semester_id") int semester_id,
                                                                   @Query("node_id") int node_id,
                                                                   @Query("type") int type,
                                                                   @Query("part_id") int part_id);

    //获取作业模块详情
    @GET("https://api.example/course_sxy19/v3.0/get_module_info")
    Flowable<HttpResult<RichTextDetailInfoData>> getHomeworkModuleInfo(@Query("semester_id") int semester_id,
                                                                       @Query("node_id") int node_id,
                                                                       @Query("type") int type,
                                                                       @Query("homework_id") int homework_id);

    //获取考核
    @GET("https://api.example/course_sxy19/v1.0/get_quiz_list")
    Flowable<HttpResult<SelectionsData>> getQuizList(@Query("semester_id") int semester_id,
                                                     @Query("node_id") int node_id);

    //提交考核
    @POST("https://api.example/course_sxy19/v1.0/submit_quiz_answer")
    Flowable<HttpResult<SubmitResult>> submitQuizAnswer(@Body SelectionSubmitPost selectionSubmitPost);

    //获取训练营作业点赞接口
    @POST("https://api.example/course_sxy19/v1.0/thumb_answer")
    Flowable<HttpResult<EmptNetData>> postThumbAnswer(@Body PostThumbAnswer postThumbAnswer);

    //获取点赞用户列表
    @GET("https://api.example/course_sxy19/v1.0/thumb_user_list")
    Flowable<HttpResult<HomeWorkPariseUserData>> getThumbUserList(@Query("semester_id") int semester_id,
                                                                  @Query("answer_id") String answer_id,
                                                                  @Query("page_no") String page_no);

    //获取答案详情
    @GET("https://api.example/course_sxy19/v1.0/get_answer_info")
    Flowable<HttpResult<AnswerDetail>> getAnswerInfo(@Query("semester_id") int semester_id,
                                                     @Query("answer_id") String answer_id);

    //获取训练营作业评论内容
    @GET("https://api.example/course_sxy19/v1.0/get_comment_list")
    Flowable<HttpResult<TrainingCommentData>> getCommentList(@Query("semester_id") int semester_id,
                                                             @Query("object_id") String object_id,
                                                             @Query("object_type") String object_type,
                                                             @Query("page_no") String page_no);

    //发布评论
    @POST("https://api.example/course_sxy19/v1.0/publish_comment")
    Flowable<HttpResult<TrainingCommentDataMeta>> publishComment(@Body PostComment postComment);

    //获取课程主页数据
    @GET("https://api.example/course_sxy19/v3.0/get_home_data")
    Flowable<HttpResult<ClassesInfo>> getHomeData(@Query("semester_id") int semester_id);


    /**
     * Fetches download data for one node. Unlike the module and quiz calls, node_id here is a
     * String. An int query value is always sent, even 0, but Retrofit leaves a null String out of
     * the URL, so a null node_id sends only semester_id. As with the other calls, the request runs
     * when the returned Flowable is subscribed. getCreditRank and getPersonStudyTimeRanking below
     * both parse into CollegeRankNet.
     */
    @GET("https://api.example/course_sxy19/v1.0/get_download_data")
    Flowable<HttpResult<NodeVideosDonwloadData>> getDownloadData(@Query("semester_id") int semester_id,
                                                                 @Query("node_id") String node_id);

    /**
     * 获取全部模式的班级列表
     */
    @GET("https://api.example/course_sxy19/v1.0/get_class_report")
    Flowable<HttpResult<CollegeScoreClassNet>> getClassReport(@Query("semester_id") int semester_id,
                                                              @Query("page_no") int page_no);

    /**
     * 获取个人模式的排行榜
     */
    @GET("https://api.example/course_sxy19/v1.0/get_person_report")
    Flowable<HttpResult<CollegeScorePersonalNet>> getPersonReport(@Query("semester_id") int semester_id,
                                                                  @Query("page_no") String page_no);

    /**
     * 获取小组模式的排行榜
     */
    @GET("https://api.example/course_sxy19/v1.0/get_group_report")
    Flowable<HttpResult<CollegeScoreGroupNet>> getGroupReport(@Query("semester_id") int semester_id,
                                                              @Query("page_no") String page_no);

    /**
     * 训练营-分享学习时长
     */
    @GET("https://api.example/course_sxy19/v2.0/get_study_time_share")
    Flowable<HttpResult<CollegeShareNet>> getStudyTimeShare(@Query("semester_id") int semester_id);

    /**
     * 获取同一个积分排行榜的信息
     */
    @GET("https://api.example/course_sxy19/v1.0/get_credit_rank")
    Flowable<HttpResult<CollegeRankNet>> getCreditRank(@Query("semester_id") int semester_id,
                                                       @Query("page_no") String page_no);

    /**
     * 获取同一个学习时长排行榜的信息
     */
    @GET("https://api.example/course_sxy19/v2.0/get_person_study_time_ranking")
    Flowable<HttpResult<CollegeRankNet>> getPersonStudyTimeRanking(@Query("semester_id") int semester_id,
                                                                   @Query("page_no") String page_no);


    /**
     * 获取个人成绩单默认模式的积分记录列表
     */
    @GET("https://api.example/course_sxy19/v1.0/user/score/records")
    Flowable<HttpResult<CollegePersonalScoreDetailNet>> getUserScoreRecords(@Query("page_no") String page_no,
                                                                            @Query("semester_id") int semester_id);

    /**
     * 获取个人成绩单积分模式的积分记录列表
     */
    @GET("https://api.example/course_sxy19/v1.0/group/score/records")
    Flowable<HttpResult<CollegeGroupScoreDetailNet>> getGroupScoreRecords(@Query("semester_id") int semester_id,
                                                                          @Query("page_no") String page_no);


    /**
     * 获取知识点列表
     */
    @GET("https://api.example/course_sxy19/v1.0/get_knowledge_list")
    Flowable<HttpResult<KnowledgeListData>> getKnowledgeList(@Query("semester_id") int semester_id,
                                                             @Query("node_id") int node_id,
                                                             @Query("page_no") int page_no);
}
