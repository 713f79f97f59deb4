/*
 * Retrofit declarations for the practice feature: saving, deleting and liking answers, and
 * fetching drafts, answer lists, collected answers, topic details and edit data. Each method
 * returns a Flowable of HttpResult and sends its request on subscription. Query values are passed
 * as named by each @Query annotation, and POST methods serialize their entity as the JSON body.
 */
package com.eltalix.yanxishe.modules.practice.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeAnswerList;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeDetailMuti;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeDraftList;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeEditInfoBean;
import com.eltalix.yanxishe.modules.practice.entity.net.PracticeEditPostRes;
import com.eltalix.yanxishe.modules.practice.entity.net.TopicDetailBean;
import com.eltalix.yanxishe.modules.practice.entity.post.PracticeAnswerPraise;
import com.eltalix.yanxishe.modules.practice.entity.post.PracticeDelete;
import com.eltalix.yanxishe.modules.practice.entity.post.SavePracticePost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Some pairs differ only slightly. saveAnswer and saveTobPractice take the same SavePracticePost
 * but post to different hosts. getPracticeEditInfo and getAnswerEditInfo hit the same path, one
 * with practice_id and inst_task_id, the other with topic_id and answer_id. getAnswerList adds
 * page_type and uses the list_v2 path that getAnswerListByOrder does not. getDraftList sends
 * page_no as a String, while the other paged calls send an int.
 */
public interface PracticeApi {

    /**
     * 保存答案
     */
    @POST("https://course.learning.example/practice/answer/save")
    Flowable<HttpResult<PracticeEditPostRes>> saveAnswer(@Body SavePracticePost post);

    /**
     * 保存企业端答案
     */
    @POST("https://tob.learning.example/course/practice/save")
    Flowable<HttpResult<PracticeEditPostRes>> saveTobPractice(@Body SavePracticePost post);

    /**
     * 点赞
     */
    @POST("https://course.learning.example/practice/answer/thumb")
    Flowable<HttpResult<EmptNetData>> thumbAnswer(@Body PracticeAnswerPraise post);

    /**
     * 获取我的草稿箱
     */
    @GET("https://course.learning.example/practice/answer/draft")
    Flowable<HttpResult<PracticeDraftList>> getDraftList(@Query("page_no") String page);

    /**
     * Fetches a node's practice data as PracticeDetailMuti; the node id goes out under the query
     * name sxy19_node_id.
     */
    @GET("https://course.learning.example/course/practice/list")
    Flowable<HttpResult<PracticeDetailMuti>> getPracticeDetail(@Query("sxy19_node_id") int node_id);

    /**
     * 获取我的答案列表
     */
    @GET("https://course.learning.example/practice/answer/my")
    Flowable<HttpResult<PracticeAnswerList>> getMyAnswerList(@Query("page_no") int page_no);

    /**
     * 获取练习详情
     */
    @GET("https://course.learning.example/practice/edit")
    Flowable<HttpResult<PracticeEditInfoBean>> getPracticeEditInfo(@Query("practice_id") int practice_id, @Query("inst_task_id") int inst_task_id);

    /**
     * 他人答案列表
     */
    @GET("https://course.learning.example/practice/answer/list")
    Flowable<HttpResult<PracticeAnswerList>> getAnswerListByOrder(@Query("topic_id") int topic_id, @Query("order_type") String order_type, @Query("page_no") int page_no);

    /**
     * 获取题目详情
     */
    @GET("https://course.learning.example/topic/detail")
    Flowable<HttpResult<TopicDetailBean>> getTopicDetail(@Query("topic_id") int topic_id, @Query("practice_id") int practice_id);

    /**
     * 获取我的收藏列表
     */
    @GET("https://course.learning.example/practice/answer/collect/list")
    Flowable<HttpResult<PracticeAnswerList>> getCollectedAnswerList(@Query("page_no") int page_no);

    /**
     * 获取答案编辑详情
     */
    @GET("https://course.learning.example/practice/edit")
    Flowable<HttpResult<PracticeEditInfoBean>> getAnswerEditInfo(@Query("topic_id") int topic_id, @Query("answer_id") int answer_id);


    /**
     * 获取企业编辑信息
     */
    @GET("https://tob.learning.example/course/practice/edit")
    Flowable<HttpResult<PracticeEditInfoBean>> getTobAnswerEditInfo(@Query("topic_id") int topic_id, @Query("answer_id") int answer_id);

    /**
     * 他人答案列表新
     */
    @GET("https://course.learning.example/practice/answer/list_v2")
    Flowable<HttpResult<PracticeAnswerList>> getAnswerList(@Query("topic_id") int topic_id, @Query("page_type") int page_type, @Query("order_type") String order_type, @Query("page_no") int page_no);


    /**
     * 删除答案
     */
    @POST("https://course.learning.example/practice/answer/delete")
    Flowable<HttpResult<EmptNetData>> deleteAnswer(@Body PracticeDelete post);
}
