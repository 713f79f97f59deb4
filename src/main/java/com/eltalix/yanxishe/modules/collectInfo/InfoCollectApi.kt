/*
 * Declares suspend Retrofit calls for the new-user flow: fetch the survey questions for a user,
 * post the answers, then fetch the study plan. The last two share the CollectInfoResData result
 * type.
 */
package com.eltalix.yanxishe.modules.collectInfo

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.collectInfo.bean.CollectInfoPostData
import com.eltalix.yanxishe.modules.collectInfo.bean.CollectInfoResData
import com.eltalix.yanxishe.modules.collectInfo.bean.SurveyNetData

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each annotation carries an absolute URL, which Retrofit uses in place of any base URL.
 */
interface InfoCollectApi {

    /** 获取个人信息收集问题*/
    @GET("https://user.academy.example/new_user/survey")
    suspend fun getSurvey(@Query("user_id") user_id: String?): HttpResult<SurveyNetData>?

    /** 提交个人信息收集答案*/
    @POST("https://user.academy.example/new_user/submit_answer")
    suspend fun submitAnswer(@Body data: CollectInfoPostData?): HttpResult<CollectInfoResData>?

    /** 获取个人学习计划*/
    @GET("https://user.academy.example/new_user/study_plan")
    suspend fun getStudyPlan(@Query("user_id") user_id: String?): HttpResult<CollectInfoResData>?
}
