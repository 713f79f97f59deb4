/*
 * Declares two Retrofit GET calls that return HttpResult bodies through Flowables: the study-time
 * share data, which takes no parameters, and the PPT detail list for a single inst_task_id query
 * value.
 */
package com.eltalix.yanxishe.modules.innovation.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.college.entity.net.CollegeShareNet;
import com.eltalix.yanxishe.modules.innovation.entity.PPTListNetData;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InnovationApi {

    @GET("https://course.edu-platform.example/v2.0/get_study_time_share")
    Flowable<HttpResult<CollegeShareNet>> getStudyTimeShare();

    @GET("https://course.edu-platform.example/camp/ppt_detail")
    Flowable<HttpResult<PPTListNetData>> getPptDetail(@Query("inst_task_id") String inst_task_id);
}
