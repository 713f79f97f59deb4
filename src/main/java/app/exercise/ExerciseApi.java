/*
 * Declares Retrofit endpoints for course exercises: one POST uploads a SubExercisePost as the
 * request body, and three GETs each take a course_id query parameter to fetch the current exercise
 * list, the full exercise list or an exercise report. Each returns a Flowable carrying the
 * server's HttpResult wrapper, and with Retrofit's RxJava adapter no request is sent until that
 * Flowable is subscribed.
 */
package app.exercise;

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

public interface ExerciseApi {
    @POST("https://course.example/course/exercise/upload")
    Flowable<HttpResult<SubExerciseResult>> uploadExercise(@Body SubExercisePost data);

    /**
     * Shares its parameter and result type with getExerciseList; only the endpoint path differs.
     */
    @GET("https://course.example/live/current_exercise_list" )
    Flowable<HttpResult<ExerciseInfoBean>> getCurrentExerciseList(@Query("course_id") String course_id);

    //通过课程id获取课程题目列表
    @GET("https://course.example/course/get_exercise_list" )
    Flowable<HttpResult<ExerciseInfoBean>> getExerciseList(@Query("course_id") String course_id);

    //获取报告信息
    @GET("https://course.example/course/exercise/report" )
    Flowable<HttpResult<ExerciseReport>> getExerciseReport(@Query("course_id") String course_id);
}
