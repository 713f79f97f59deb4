package com.eltalix.yanxishe.modules.course.selftest.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.replay.entity.net.SubExerciseResult;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseReport;
import com.eltalix.yanxishe.modules.course.selftest.entity.SubExercisePost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Describe : 自测题
 */
public interface SelfTestRequestApi {


    /**
     * 获取问题列表
     *
     * @param course_id course_id
     */
    @GET("https://api.example/course/get_exercise_list")
    Flowable<HttpResult<ExerciseInfoBean>> getExerciseList(
            @Query("course_id") String course_id);

    /**
     * 提交测试数据
     */
    @POST("https://api.example/course/exercise/upload")
    Flowable<HttpResult<SubExerciseResult>> uploadExercise(
            @Body SubExercisePost post);

    /**
     * 获取直播中的选择题
     */
    @GET("https://api.example/live/current_exercise_list")
    Flowable<HttpResult<ExerciseInfoBean>> getCurrentExerciseList(@Query("course_id") String course_id);

    /**
     * 获取自测题报告
     *
     * @param course_id 课程id
     */
    @GET("https://api.example/course/exercise/report")
    Flowable<HttpResult<ExerciseReport>> getExerciseReport(@Query("course_id") String course_id);
}
