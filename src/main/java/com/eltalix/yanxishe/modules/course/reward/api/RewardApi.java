package com.eltalix.yanxishe.modules.course.reward.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.reward.entity.net.Reward;
import com.eltalix.yanxishe.modules.course.reward.entity.post.RewardCourse;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The older reward list's requests (VideoRewardFragment): the course's reward with its ranking
 * (the path of RewardRequestApi.getCourseReward and RequestFactory.getReward) and the reward order
 * on the pay host (RequestFactory.postRewardCourse's path).
 */
public interface RewardApi {

    @GET("https://course.example/reward/get_course_reward")
    Flowable<HttpResult<Reward>> getRewardInfo(@Query("course_id") String courseId);

    @POST("https://pay.example/reward_course")
    Flowable<HttpResult<PayOrderInfoBean>> createRewardOrder(@Body RewardCourse rewardCourse);
}
