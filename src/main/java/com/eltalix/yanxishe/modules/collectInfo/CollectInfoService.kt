/*
 * Retrofit suspend endpoints for collecting new-user information: one posts a question and answer,
 * and two fetch data for a user id. Each annotation holds a full URL, which Retrofit uses in place
 * of the service's base URL.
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

interface CollectInfoService {

    @POST("https://user.service.example/new_user/submit_answer")
    suspend fun submitAnswer(@Body postData: CollectInfoPostData?): HttpResult<CollectInfoResData?>?

    @GET("https://user.service.example/new_user/study_plan")
    suspend fun getStudyPlan(@Query("user_id") userId: String?): HttpResult<CollectInfoResData?>?

    @GET("https://user.service.example/new_user/survey")
    suspend fun getSurvey(@Query("user_id") user_id: String?): HttpResult<SurveyNetData?>?

}
