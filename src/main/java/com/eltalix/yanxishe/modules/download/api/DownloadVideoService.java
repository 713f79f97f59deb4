/*
 * Declares a Retrofit POST that sends a PostCourseIds body and returns, as an RxJava Flowable, an
 * HttpResult wrapping an ExpireBean.
 */
package com.eltalix.yanxishe.modules.download.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.download.entity.ExpireBean;
import com.eltalix.yanxishe.modules.download.entity.PostCourseIds;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DownloadVideoService {
    @POST("https://course.example/course/expire_course_list")
    Flowable<HttpResult<ExpireBean>> fetchExpireCourses(@Body PostCourseIds course_ids);
}
