package com.eltalix.yanxishe.modules.course.reward.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.reward.entity.net.RewardList;
import com.eltalix.yanxishe.modules.course.reward.entity.net.RewardState;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @description: Reward
 *
 */
public interface RewardRequestApi {

    /**
     * Get course reward
     *
     * @param courseId id
     * @return 返回reward信息
     */
    @GET("https://course.example/reward/get_course_reward")
    Flowable<HttpResult<RewardList>> getCourseReward(@Query("course_id") String courseId);

    /**
     * Get course reward state
     *
     * @param rewardId id
     * @return 返回reward信息
     */
    @GET("https://course.example/reward/get_course_reward_state")
    Flowable<HttpResult<RewardState>> getCourseRewardState(@Query("reward_id") String rewardId);

}
