/*
 * Retrofit declarations for following, recommendation and quiz-lock endpoints, each returning an
 * RxJava Flowable that wraps the decoded body in HttpResult. Every @GET carries an absolute URL,
 * so Retrofit sends it to that host and ignores the base URL. Topic and quiz calls go to the
 * course host, and user-list calls go to the user host.
 */
package app.follow;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.college.entity.QuizStatus;
import com.eltalix.yanxishe.modules.me.entity.net.PayAttentionTopicNet;
import com.eltalix.yanxishe.modules.usercenter.entity.PayAttentionInfoBean;
import com.eltalix.yanxishe.square.subjecthall.entity.SquareTopicNetData;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paging parameter names differ by host: course endpoints take page_no, while user-list endpoints
 * take page together with the target user id as a string.
 */
public interface FollowApi {
    // 获取专栏关注列表
    @GET("https://course.example/course/follow_topic_list")
    Flowable<HttpResult<PayAttentionTopicNet>> getFollowTopics(@Query("page_no") int pageNo);

    // 获取专栏推荐列表
    @GET("https://course.example/topic/get_recommend_list")
    Flowable<HttpResult<SquareTopicNetData>> getRecommendTopics(@Query("page_no") int pageNo, @Query("tag_id") int tagId);

    //查询用户在某学期章测是否解锁
    @GET("https://course.example/course_sxy19/v2.0/quiz/lock")
    Flowable<HttpResult<QuizStatus>> getQuizLock(@Query("semester_id") int semester_id, @Query("node_id") int node_id);

    // 获取关注人列表
    @GET("https://user.example/user/follow_user_list")
    Flowable<HttpResult<PayAttentionInfoBean>> getFollowing(@Query("dest_user_id") String userId, @Query("page") int pageNo);

    // 获取粉丝列表
    @GET("https://user.example/user/follower_user_list")
    Flowable<HttpResult<PayAttentionInfoBean>> getFollowers(@Query("dest_user_id") String userId, @Query("page") int pageNo);
}
