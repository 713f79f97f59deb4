/*
 * Retrofit service for the weekly study ranking list; the absolute URL in @GET overrides any base
 * URL.
 */
package com.eltalix.yanxishe.modules.study.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.study.entity.net.StudyRankData;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * Class: 我的学习接口 <br>
 */

public interface StudyApi {

    @GET("https://course.example/study/study_week_list")
    Flowable<HttpResult<StudyRankData>> getStudyWeekList();
}
