/*
 * Declares Retrofit endpoints for practice answers: drafts, listings, saving, editing, likes,
 * collections, and topic or course lookups. Each method returns an RxJava Flowable of HttpResult
 * wrapping the response type. Each annotation carries a full URL, which Retrofit uses in place of
 * any base URL. Most calls go to the course host, and saving and edit loading are also offered on
 * a second host with the same parameters and body types.
 */
package practice.api;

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
 * Query values are sent in their string form. Retrofit leaves a null String out of the query,
 * which applies to getDrafts' page_no, while int parameters are always sent. getAnswerEdit and
 * getPracticeEdit share one edit path and differ only in their ids: getAnswerEdit sends topic and
 * answer ids, getPracticeEdit sends practice and task ids.
 */
public interface PracticeApi {

    // 获取作业草稿箱
    @GET("https://course.example/practice/answer/draft")
    Flowable<HttpResult<PracticeDraftList>> getDrafts(@Query("page_no") String page_no);

    // 删除作业
    @POST("https://course.example/practice/answer/delete")
    Flowable<HttpResult<EmptNetData>> deleteAnswer(@Body PracticeDelete post);


    /**
     * -----------------------------  作业列表  --------------------------
     */
    //获取作业列表
    @GET("https://course.example/practice/answer/list_v2")
    Flowable<HttpResult<PracticeAnswerList>> getAnswerListV2(@Query("topic_id") int topic_id, @Query("page_type") int page_type, @Query("order_type") String order_type, @Query("page_no") int page_no);

    //获取作业列表
    @GET("https://course.example/practice/answer/list")
    Flowable<HttpResult<PracticeAnswerList>> getAnswerList(@Query("topic_id") int topic_id, @Query("order_type") String order_type, @Query("page_no") int page_no);

    /**
     * -----------------------------  学员作业和点赞相关  --------------------------
     */
    //修改/新建作业
    @POST("https://course.example/practice/answer/save")
    Flowable<HttpResult<PracticeEditPostRes>> saveAnswer(@Body SavePracticePost bean);
    /**
     * Takes the same SavePracticePost body and returns the same PracticeEditPostRes as saveAnswer;
     * only the host and path differ, so the caller chooses the host while the payload stays
     * shared.
     */
    @POST("https://tob.example/course/practice/save")
    Flowable<HttpResult<PracticeEditPostRes>> saveTobAnswer(@Body SavePracticePost bean);

    //获取已收藏的作业
    @GET("https://course.example/practice/answer/collect/list")
    Flowable<HttpResult<PracticeAnswerList>> getCollectedAnswers(@Query("page_no") int page_no);

    //作业点赞和取消操作
    @POST("https://course.example/practice/answer/thumb")
    Flowable<HttpResult<EmptNetData>> thumbAnswer(@Body PracticeAnswerPraise praise);

    //作业编辑资料获取
    @GET("https://course.example/practice/edit")
    Flowable<HttpResult<PracticeEditInfoBean>> getAnswerEdit(@Query("topic_id") int topic_id, @Query("answer_id") int answer_id);
    /**
     * Same request as getAnswerEdit on the other host, taking the same topic_id and answer_id
     * pair.
     */
    @GET("https://tob.example/course/practice/edit")
    Flowable<HttpResult<PracticeEditInfoBean>> getTobAnswerEdit(@Query("topic_id") int topic_id, @Query("answer_id") int answer_id);

    //我的作业
    @GET("https://course.example/practice/answer/my")
    Flowable<HttpResult<PracticeAnswerList>> getMyAnswers(@Query("page_no") int page_no);

    //获取题目详情
    @GET("https://course.example/topic/detail")
    Flowable<HttpResult<TopicDetailBean>> getTopicDetail(@Query("topic_id") int topicId, @Query("practice_id") int practiceId);

    //根据节点id获取课程作业列表
    @GET("https://course.example/course/practice/list")
    Flowable<HttpResult<PracticeDetailMuti>> getCoursePracticeList(@Query("sxy19_node_id") int sxy19_node_id);

    /**
     * -----------------------------  作业编辑资料获取  --------------------------
     */
    //作业编辑资料获取
    @GET("https://course.example/practice/edit")
    Flowable<HttpResult<PracticeEditInfoBean>> getPracticeEdit(@Query("practice_id") int practice_id, @Query("inst_task_id") int inst_task_id);
}
