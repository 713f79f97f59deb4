/*
 * Retrofit declaration that posts a PostCourseIds body to a fixed absolute URL and returns the
 * ExpireBean result wrapped in HttpResult as a Flowable.
 */
package app.download;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.download.entity.ExpireBean;
import com.eltalix.yanxishe.modules.download.entity.PostCourseIds;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 课程是否过期的api
 */
public interface ExpiredCourseApi {

    @POST("https://course.example/course/expire_course_list")
    Flowable<HttpResult<ExpireBean>> fetchExpired(@Body PostCourseIds postCourseIds);
}
